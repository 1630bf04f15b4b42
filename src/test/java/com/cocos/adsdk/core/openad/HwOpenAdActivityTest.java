package com.cocos.adsdk.core.openad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.adsdk.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HwOpenAdActivityTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    /**
     * Builds the activity through its full lifecycle, then lets 100 ms of queued work run so the
     * ad callbacks arrive before the assertions.
     */
    private static Activity open(Intent intent) {
        Activity splash = Robolectric.buildActivity(HwOpenAdActivity.class, intent).setup().get();
        GameHost.idle(100);
        return splash;
    }

    @Test
    public void showsExtrasLoadsSplashAndClosesOnDismiss() {
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), HwOpenAdActivity.class)
                .putExtra("app_icon", "app_icon").putExtra("copyright", "(c) Cocos")
                .putExtra("app_name", "Game").putExtra("package_name", GameHost.PKG));

        assertEquals("(c) Cocos", ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString());
        assertEquals("Game", ((TextView) splash.findViewById(R.id.tvAppName)).getText().toString());
        ImageView icon = splash.findViewById(R.id.ivIcon);
        // The "app_icon" extra is a resource name and resolves to the drawable of that name.
        assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("onAdLoaded_open_screen_callback()", "onAdShowed_open_screen_callback()",
                "onAdDismissed_open_screen_callback()"), HuaWeiManager.calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closesWhenTheSplashSlotIsEmpty() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(GameHost.PKG)
                .applicationInfo.metaData.putString("HW_SCREEN_AD_ID", "");
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), HwOpenAdActivity.class));

        // Without extras, the app name text stays empty.
        assertEquals("", ((TextView) splash.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(Arrays.asList("onAdFailedToLoad_open_screen_callback(3)"), HuaWeiManager.calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keepsTheDefaultTimeoutWhenTheManifestHasNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(GameHost.PKG)
                .applicationInfo.metaData.remove("HW_SCREEN_AD_TIMEOUT");
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), HwOpenAdActivity.class));
        // AD_TIMEOUT is private, so it is read on the instance through reflection. 5000 is the
        // value left when the manifest provides none.
        Field timeout = HwOpenAdActivity.class.getDeclaredField("AD_TIMEOUT");
        timeout.setAccessible(true);
        assertEquals(5000, timeout.getInt(splash));
    }
}
