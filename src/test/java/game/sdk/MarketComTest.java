/*
 * Checks which store intent gotoShop starts as handlers for the game's store links appear. With no
 * handler it starts the market URI with no package set. Once a browser handles the web URI it
 * starts that instead, and once the vending package handles the market URI it starts the market
 * URI bound to that package.
 */
package game.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MarketComTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    /**
     * Minimal ResolveInfo that lets the shadow package manager report pkg as a handler for an
     * intent.
     */
    private static ResolveInfo handler(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void gotoShopOpensMarketElseWebElseAnyMarketHandler() throws Exception {
        Activity game = GameHost.start();
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        Uri market = Uri.parse("market://details?id=" + game.getPackageName());
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + game.getPackageName());

        AppActivity.gotoShop();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(market, started.getData());
        assertNull(started.getPackage());
        // Only the NEW_TASK bit is checked; other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), handler("browser.app"));
        AppActivity.gotoShop();
        assertEquals(web, shadowOf(game).getNextStartedActivity().getData());

        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market).setPackage("com.android.vending"),
                handler("com.android.vending"));
        AppActivity.gotoShop();
        started = shadowOf(game).getNextStartedActivity();
        assertEquals(market, started.getData());
        assertEquals("com.android.vending", started.getPackage());
    }
}
