/*
 * Runs the consent flow in CMPUtils as the game starts and checks its effects. These are which ad
 * network starts, which marker files appear in the app's files directory, and when the game's own
 * prompt is shown again. Consent answers come from the stub.ump.required and
 * stub.ump.purposeConsents properties, and remote config from GameHost.remoteConfig. AdMob
 * start-up is seen as a normal_default_admob event in FirebaseAnalytics.EVENTS, and MAX as
 * Applovin.usingMax. The day-phase checks read window.showCmpView() from the recorded JS scripts.
 */
package game;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.metadata.MetaData;

import game.sdk.Applovin;

import java.io.FileOutputStream;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMPUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        // Each test starts from an empty remote config unless it sets its own.
        GameHost.remoteConfig("{}");
    }

    private boolean file(String name) {
        // Only a marker file's existence is checked, never its content.
        return ctx.getFileStreamPath(name).exists();
    }

    private void daysAgo(String name, long days) throws Exception {
        try (FileOutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {
            // Writes a millisecond timestamp as decimal text: now − days·86,400,000 − 3,600,000.
            // For example, days=3 gives a time 3 days and 1 hour ago, so the file is clearly past
            // the day boundary.
            out.write(String.valueOf(System.currentTimeMillis() - days * 86_400_000L - 3_600_000L).getBytes());
        }
    }

    private static long count(String event) {
        // Matches the event name followed by a space, so a longer name sharing the prefix is not
        // counted.
        return FirebaseAnalytics.EVENTS.stream().filter(e -> e.startsWith(event + " ")).count();
    }

    /**
     * In these tests "1111" or "1" counts as consent and "0111" or "0" as refusal.
     */
    private static void consent(boolean required, String answer) {
        System.setProperty("stub.ump.required", String.valueOf(required));
        System.setProperty("stub.ump.purposeConsents", answer);
    }

    /** Day 3 with the phase-1 switch off: the consent flow starts no ad SDK. */
    private AppActivity startWithPhaseOneOff() throws Exception {
        // The cmp value is JSON encoded as a string inside the outer JSON, hence the double
        // escaping. It turns phase 1 off and phase 2 on, with phases of 2, 7 and 7 days.
        GameHost.remoteConfig("{\"cmp_android_reset_new\":\"{\\\"phase1_switch\\\":false,\\\"phase2_switch\\\":true,"
                + "\\\"phase1\\\":2,\\\"phase2\\\":7,\\\"phase3\\\":7}\"}");
        daysAgo("first_open.txt", 3);
        consent(true, "1");
        AppActivity game = (AppActivity) GameHost.start();
        // With phase 1 off, neither default network starts and MAX stays unused.
        assertEquals(0, count("normal_default_admob") + count("normal_default_max"));
        assertFalse(Applovin.getInstance().usingMax);
        return game;
    }

    @Test
    public void firstOpenWithConsentGivenStartsTheChosenNetwork() throws Exception {
        consent(true, "1111");
        GameHost.start();
        // Both first_click.txt and agree_cmp.txt must exist after consent is given.
        assertTrue(file("first_click.txt") && file("agree_cmp.txt"));
        assertEquals(1, count("normal_default_admob"));
        assertFalse(Applovin.getInstance().usingMax);
    }

    @Test
    public void firstOpenWithConsentRefusedStartsMaxOnly() throws Exception {
        consent(true, "0111");
        GameHost.start();
        // On refusal no agree file is written, last_open.txt is written, MAX starts and no AdMob
        // event is logged.
        assertFalse(file("agree_cmp.txt"));
        assertTrue(file("last_open.txt"));
        assertTrue(Applovin.getInstance().usingMax);
        assertFalse(FirebaseAnalytics.EVENTS.toString().contains("admob"));
        assertNoConsentPassedOn();
    }

    private static void assertNoConsentPassedOn() {
        // Consent is off both in the AppLovin privacy flag and in the last committed MetaData
        // entry.
        assertFalse(AppLovinPrivacySettings.userConsent);
        assertEquals(false, MetaData.COMMITTED.get(MetaData.COMMITTED.size() - 1).get("privacy.consent"));
    }

    @Test
    public void failedFetchStartsMaxWithoutConsent() throws Exception {
        // With stub.remoteconfig.file cleared, start must still end with MAX running and no
        // consent passed on.
        System.clearProperty("stub.remoteconfig.file");
        GameHost.start();
        assertTrue(Applovin.getInstance().usingMax);
        assertNoConsentPassedOn();
    }

    @Test
    public void malformedRemoteCmpValueStillRunsTheConsentFlow() throws Exception {
        // A cmp value that is not JSON must not stop the consent flow.
        GameHost.remoteConfig("{\"cmp_android_reset_new\":\"x\"}");
        consent(true, "1111");
        GameHost.start();
        assertTrue(file("agree_cmp.txt"));
        assertEquals(1, count("normal_default_admob"));
    }

    @Test
    public void consentNotRequiredStartsAdsAtOnce() throws Exception {
        // When consent is not required, AdMob starts at once and neither marker file is written.
        consent(false, "0");
        GameHost.start();
        assertEquals(1, count("normal_default_admob"));
        assertFalse(file("first_click.txt") || file("agree_cmp.txt"));
    }

    @Test
    public void jsStaticsMarkTheDayAskAgainAndStartMax() throws Exception {
        startWithPhaseOneOff();
        // setShowCmpView records today in last_open.txt.
        CMPUtils.setShowCmpView();
        assertTrue(file("last_open.txt"));

        // Status not yet known as required: MAX starts without a form.
        CMPUtils.initMaxSdk();
        GameHost.idle(100);
        assertTrue(Applovin.getInstance().usingMax);
        assertFalse(file("agree_cmp.txt"));

        // Now known as required: the form is reset and asked again.
        CMPUtils.initMaxSdk();
        GameHost.idle(100);
        assertTrue(file("agree_cmp.txt"));
        assertEquals(1, count("CMP_purpose_1_On"));

        // The answer switches to refusal before resetCmpView asks again, so purpose 1 is now
        // reported Off.
        consent(true, "0");
        CMPUtils.resetCmpView();
        GameHost.idle(100);
        assertEquals(1, count("CMP_purpose_1_Off"));
    }

    private static void trip(AppActivity game, long secondsSinceLastCheck) {
        game.onAppBackground();
        // lastCheckTime is back-dated between background and foreground, so the foreground check
        // sees the given elapsed seconds.
        CMPUtils.getInstance().lastCheckTime = System.currentTimeMillis() - secondsSinceLastCheck * 1000;
        game.onForeground();
        GameHost.idle(100);
    }

    @Test
    public void returnAfterTenSecondsReasksWhileConsentIsRequired() throws Exception {
        AppActivity game = startWithPhaseOneOff();
        // Fetches the consent status first, so it is known as required before the trips.
        CMPUtils.getInstance().getConsentStatus();
        GameHost.idle(100);
        // 5 s away causes no re-ask but 10 s does, so the threshold is reached by 10 seconds.
        trip(game, 5);
        assertFalse(file("agree_cmp.txt"));
        trip(game, 10);
        assertTrue(file("agree_cmp.txt"));
        assertEquals(1, count("CMP_purpose_1_On"));
        assertEquals(1, count("normal_default_admob"));
        // Consent obtained: no further re-ask.
        trip(game, 60);
        assertEquals(1, count("CMP_purpose_1_On"));
    }

    @Test
    public void dayPhasesDecideWhenTheGameAsksAgain() throws Exception {
        consent(true, "0");
        GameHost.start();
        // Refused at first open (obtained, not agreed): a reset day shows the game's prompt.
        assertFalse(shows(-1, 0, true, true));
        assertTrue(file("first_open.txt"));
        // The expectations use phases 2, 7 and 7. On day 3 the last open must be at least 2 days
        // back with phase 1 on. On day 10 a last open 10 days back shows nothing. On day 14 it
        // must be at least 7 days back with phase 2 on.
        assertFalse(shows(3, 1, true, true));
        assertTrue(shows(3, 2, true, true));
        assertFalse(shows(3, 2, false, true));
        assertFalse(shows(10, 10, true, true));
        assertTrue(shows(14, 7, true, true));
        assertFalse(shows(14, 6, true, true));
        assertFalse(shows(14, 7, true, false));
        // Once agreement is saved, a case that showed before no longer shows.
        CMPUtils.save("user_agree_cmp", "agree_cmp.txt");
        assertFalse(shows(3, 2, true, true));
    }

    private boolean shows(long firstDays, long lastDays, boolean phase1, boolean phase2) throws Exception {
        // A negative first-days value deletes first_open.txt, as on a first open.
        if (firstDays < 0) {
            ctx.deleteFile("first_open.txt");
        } else {
            daysAgo("first_open.txt", firstDays);
        }
        daysAgo("last_open.txt", lastDays);
        // Cleared so only the scripts from this setIsOpen call are searched.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        // Passes the same 2, 7 and 7 day phases as the remote value, with the two switches taken
        // from the arguments.
        CMPUtils.getInstance().setIsOpen(true, phase1, phase2, 2, 7, 7);
        GameHost.idle(100);
        return Cocos2dxJavascriptJavaBridge.scripts.contains("window.showCmpView()");
    }

    @Test
    public void deviceIdIsUpperCaseMd5OfAndroidId() throws Exception {
        GameHost.start();
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // The expected value is the upper-case hex MD5 of "abc", the ANDROID_ID set just before.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CMPUtils.getDeviceId());
    }
}
