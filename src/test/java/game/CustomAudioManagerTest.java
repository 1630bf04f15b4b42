/*
 * Checks that CustomAudioManager's audio focus follows the activity lifecycle and its enable flag.
 * Focus is requested only when the flag is on and the activity is resumed. Each resume builds a
 * new request, and a pause or disabling abandons the current one. It also checks that music-active
 * state and phone call states reach the game as AppActivity.isMusicActive and JS pause or resume
 * scripts.
 */
package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class CustomAudioManagerTest {
    private Activity game;
    private ShadowAudioManager audio;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        game = GameHost.start();
        audio = shadowOf((AudioManager) game.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void focusGainIsRequestedWhileResumedAndAbandonedOnPause() {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Starting the game alone requests no focus, because gain has not been enabled yet.
        assertNull(audio.getLastAudioFocusRequest());
        host.callActivityOnPause(game);
        // Enabling while paused must still request nothing until the next resume.
        CustomAudioManager.setEnableAudioFocusGain(true);
        assertNull(audio.getLastAudioFocusRequest());

        host.callActivityOnResume(game);
        AudioFocusRequest first = audio.getLastAudioFocusRequest().audioFocusRequest;
        // Resume requests AUDIOFOCUS_GAIN.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, first.getFocusGain());
        host.callActivityOnPause(game);
        // Pause abandons exactly the request made on resume.
        assertSame(first, audio.getLastAbandonedAudioFocusRequest());

        host.callActivityOnResume(game);
        AudioFocusRequest second = audio.getLastAudioFocusRequest().audioFocusRequest;
        // Each resume builds a new request object rather than reusing the old one.
        assertNotSame(first, second);
        CustomAudioManager.setEnableAudioFocusGain(false);
        // Disabling while resumed abandons the current request straight away.
        assertSame(second, audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void musicStateAndPhoneCallsReachTheGame() {
        audio.setIsMusicActive(true);
        assertTrue(AppActivity.isMusicActive());
        audio.setIsMusicActive(false);
        assertFalse(AppActivity.isMusicActive());

        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // Cleared so only the call-state scripts are compared.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(phone).setCallState(state);
            // Each state change is followed by an idle so the listener has run before the next
            // change.
            GameHost.idle(100);
        }
        String pause = "window.pauseGameAudio_1 && window.pauseGameAudio_1();";
        // Ringing and off-hook each pause the game audio and idle resumes it, so pause appears
        // twice. Each script calls the window function only if it exists.
        assertEquals(Arrays.asList(pause, pause, "window.resumeGameAudio_1 && window.resumeGameAudio_1();"),
                Cocos2dxJavascriptJavaBridge.scripts);
    }
}
