/*
 * Starts the game activity through GameHost and checks that the static helpers on AppActivity act
 * on that activity. They cover language, tablet and banner height, replacement on relaunch, cutout
 * mode, cache path, clipboard, orientation and splash removal.
 */
package game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    @Config(qualifiers = "fr-rFR-xlarge-hdpi")
    public void deviceAnswersLanguageTabletAndBannerHeight() throws Exception {
        // The locale, screen size and density set by the qualifiers above are what these three
        // answers are checked against.
        GameHost.start();
        assertEquals("fr", AppActivity.getLanguage());
        assertTrue(AppActivity.isTablet());
        assertEquals(77, AppActivity.getBannerHeight());
    }

    @Test
    public void relaunchInTheSameProcessReplacesTheGameActivity() throws Exception {
        // The first game activity finishes and a new one is set up in the same process;
        // BaseAppActivity.app must then point at the new one.
        GameHost.start().finish();
        Activity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(again, BaseAppActivity.app);
    }

    @Test
    public void utilityStaticsActOnTheGameActivity() throws Exception {
        Activity game = GameHost.start();
        // Under the default qualifiers the device is not a tablet.
        assertFalse(AppActivity.isTablet());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(game.getExternalCacheDir().getAbsolutePath(), AppActivity.getCacheDirPath());

        // copyStr reports true at once, but the clip is only checked after an idle, because the
        // copy may be posted to run later.
        assertTrue(AppActivity.copyStr("code-123"));
        GameHost.idle(100);
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // 1 asks for sensor landscape and 0 for sensor portrait.
        AppActivity.changeOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        AppActivity.changeOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());

        // No splash image: showSplash adds nothing; hideSplash removes a splash that is up.
        AppActivity.showSplash();
        assertNull(BaseAppActivity.sSplashBgImageView);
        // A splash view is added and registered by hand, so hideSplash has one to remove.
        ImageView splash = new ImageView(game);
        game.addContentView(splash, new ViewGroup.LayoutParams(10, 10));
        BaseAppActivity.sSplashBgImageView = splash;
        AppActivity.hideSplash();
        // hideSplash detaches the view and clears the static reference.
        assertNull(splash.getParent());
        assertNull(BaseAppActivity.sSplashBgImageView);
    }
}
