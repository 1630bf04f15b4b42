/*
 * Checks how the RU region flag is chosen at start and on later config. A served isRU of "true" or
 * "false" wins; otherwise the value stored under isRU decides, and otherwise the device language,
 * set here by the ru qualifier. Each case checks CheckRegion.getRuResult, the Firebase events that
 * name the source, which ad network comes up, and the "1" or "0" written back to storage.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.sdk.Applovin;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    /**
     * Joined text of every Firebase event recorded so far, also passed as the assertion message so
     * a failure shows them all.
     */
    static String events() {
        return FirebaseAnalytics.EVENTS.toString();
    }

    static String stored() {
        // A new MyLocalStorage reads the isRU value the game saved, as the "1" and "0" checks
        // below rely on.
        return new MyLocalStorage().getItem("isRU");
    }

    @Test
    public void remoteRuChoosesTheRuNetwork() throws Exception {
        Activity game = GameAdsTest.start("true", "AdMob", "max");
        assertTrue(CheckRegion.getRuResult());
        assertTrue(events(), events().contains("remote_isRU_true") && events().contains("ru_remote_admob"));
        assertFalse(events(), events().contains("normal_"));
        // An AdView somewhere under the decor view, with usingMax off, shows that AdMob came up
        // and MAX did not.
        assertNotNull(GameAdsTest.find(game.getWindow().getDecorView(), AdView.class));
        assertFalse(Applovin.getInstance().usingMax);
        assertEquals("1", stored());
    }

    @Test
    @Config(qualifiers = "ru")
    public void storedRegionBeatsTheLanguage() throws Exception {
        // Writes isRU=0 into the database before the start, as if an earlier run had saved it;
        // with the ru locale alone the result would be true.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("mmyy.sqlite", 0, null);
        db.execSQL("CREATE TABLE data(key TEXT PRIMARY KEY,value TEXT)");
        db.execSQL("INSERT INTO data VALUES('isRU','0')");
        db.close();
        GameAdsTest.start(null, "max", "admob");
        assertFalse(CheckRegion.getRuResult());
        assertTrue(events(), events().contains("local_isRU_false") && events().contains("normal_remote_admob"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void languageDecidesWhenNothingIsServedOrStored() throws Exception {
        GameAdsTest.start(null, "max", "admob");
        assertTrue(CheckRegion.getRuResult());
        // No isRU was served, so there is no remote_isRU event; the language alone sets the flag,
        // and it is then stored as "1".
        assertTrue(events(), events().contains("ru_remote_max") && !events().contains("remote_isRU"));
        assertTrue(Applovin.getInstance().usingMax);
        assertEquals("1", stored());
    }

    @Test
    @Config(qualifiers = "ru")
    public void regionRules() throws Exception {
        GameAdsTest.start("false", "max", "admob");
        assertFalse(CheckRegion.getRuResult());
        // neither "true" nor "false": the stored value decides, and without one the language
        CheckRegion.initWithConifg("{\"isRU\":\"yes\"}", false);
        assertFalse(CheckRegion.getRuResult());
        new MyLocalStorage().removeItem("isRU");
        CheckRegion.initWithConifg("{\"isRU\":\"yes\"}", false);
        assertTrue(CheckRegion.getRuResult());
        assertEquals("1", stored());
        // An explicit "false" overrides the flag and rewrites the stored "1" to "0".
        CheckRegion.initWithConifg("{\"isRU\":\"false\"}", false);
        assertFalse(CheckRegion.getRuResult());
        assertEquals("0", stored());
        // no isRU key: nothing changes
        new MyLocalStorage().setItem("isRU", "1");
        CheckRegion.initWithConifg("{}", false);
        // The stored "1" is not read here, so the flag keeps false from the earlier call instead
        // of following storage.
        assertFalse(CheckRegion.getRuResult());
    }
}
