/*
 * Manages the game's Android audio focus and pauses or resumes game audio in JS during phone
 * calls. init stores the context and registers a call-state listener: TelephonyCallback on Android
 * S and later, PhoneStateListener before. Each listener turns call states into JS calls run on the
 * GL thread. Focus is requested or abandoned only while the activity is resumed and gainAudioFocus
 * is set. onResume and onPause flip paused and apply the flag, while setEnableAudioFocusGain
 * applies a change at once only when not paused. Android O and later use an AudioFocusRequest;
 * older versions use the listener-based API.
 */
package game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CustomAudioManager {
    public static final int AUDIOFOCUS_GAIN = 0;
    public static final int AUDIOFOCUS_LOST = 1;
    public static final int AUDIOFOCUS_LOST_TRANSIENT = 2;
    public static final int AUDIOFOCUS_LOST_TRANSIENT_CAN_DUCK = 3;
    public final static String TAG = "CustomAudioManager";
    /**
     * Set by init. regAudioFocus, unregAudioFocus and isMusicActive dereference it, so init must
     * run first.
     */
    public static Context sContext = null;
    public static AudioManager audio;
    public static TelephonyManager mTelephonyMgr;
    /**
     * Whether the game wants audio focus, independent of whether it currently holds it. It starts
     * false.
     */
    public static boolean gainAudioFocus;
    public static boolean phoneCalling;
    /**
     * Starts true, so no focus request is made before the first onResume.
     */
    public static boolean paused = true;

    public static String appLifecycle = "";
    public static boolean audioReg = false;

    public static void PrintLog(String message) {
        Log.i(TAG, message);
    }

    /**
     * One listener is shared by both APIs, so either API can abandon focus with the same object.
     * Loss events only log; they neither clear gainAudioFocus nor pause anything here.
     */
    static private AudioManager.OnAudioFocusChangeListener sAfChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.i(TAG, "AppAudioFocusManager.onAudioFocusChange: " + focusChange
                            + ", thread: " + Thread.currentThread().getName());

                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // Loss of audio focus of unknown duration
                        Log.i(TAG, "Pause music by AUDIOFOCUS_LOSS");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // Temporary loss of audio focus - expect to get it back - you can keep your resources around
                        Log.i(TAG, "Pause music by AUDIOFOCUS_LOSS_TRANSILENT");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // Temporary loss of audio focus - expect to get it back - you can keep playing if you lower the volume
                        Log.i(TAG, "Lower the volume, keep playing by AUDIOFOCUS_LOSS_TRANSILENT_CAN_DUCK");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // Your app has been granted audio focus again
                        Log.i(TAG, "Resume music by AUDIOFOCUS_GAIN");
                        // A no-op when gainAudioFocus is already true. Otherwise it sets the flag
                        // and, if resumed, requests focus again.
                        setEnableAudioFocusGain(true);
                    }
                }
            };

    /**
     * Pre-O path. It returns true only when focus is granted immediately.
     */
    static boolean registerAudioFocusListener(Context context) {
        // Request audio focus for playback
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(sAfChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "requestAudioFocus succeed");
            return true;
        }
        Log.i(TAG, "requestAudioFocus failed!");
        return false;
    }

    static void unregisterAudioFocusListener(Context context) {
        // Abandon audio focus when playback complete
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Must pass the same listener instance that was registered for the abandon to match.
        int result = am.abandonAudioFocus(sAfChangeListener);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "abandonAudioFocus succeed!");
        } else {
            Log.i(TAG, "abandonAudioFocus failed!");
        }
    }

    /**
     * Kept so the abandon call can pass the same request object. Each regAudioFocus on O and later
     * replaces it, so only the latest request is abandoned.
     */
    private static AudioFocusRequest focusRequest;
    static boolean regAudioFocus() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // With delayed gain accepted, the result may be a delayed grant. That is not GRANTED,
            // so this method returns false even though GAIN may later reach the listener.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(att)
                    .setAcceptsDelayedFocusGain(true) // delay注册，需注销
                    .setOnAudioFocusChangeListener(sAfChangeListener)
                    .build();

            AudioManager am = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
            int result = am.requestAudioFocus(focusRequest);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(TAG, "requestAudioFocus succeed 22222");
                return true;
            }
            Log.i(TAG, "requestAudioFocus failed 22222!");
            return false;
        } else {
            return registerAudioFocusListener(sContext);
        }
    }

    /**
     * On O and later it abandons the request built by the most recent regAudioFocus.
     */
    static void unregAudioFocus() {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                AudioManager am = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
                int result = am.abandonAudioFocusRequest(focusRequest);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.i(TAG, "abandonAudioFocus succeed 22222!");
                } else {
                    Log.i(TAG, "abandonAudioFocus failed 22222!");
                }
            } else {
                unregisterAudioFocusListener(sContext);
            }
    }

    /**
     * Example: while paused, setEnableAudioFocusGain(true) only sets the flag, and the next
     * onResume makes the request. While resumed, switching from true to false abandons focus at
     * once. Passing the current value does nothing.
     */
    public static void setEnableAudioFocusGain(boolean enabled) {
        if (gainAudioFocus != enabled) {
            if (!paused) {
                if (enabled) {
                    regAudioFocus();
                } else {
                    unregAudioFocus();
                }
            }
            gainAudioFocus = enabled;
        }
    }

    public static boolean isMusicActive() {
        // Refetches the service and overwrites the shared audio field on each call.
        audio = (AudioManager) sContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.isMusicActive();
    }

    public static void callJS(final String script) {
        // The script is posted to the GL thread where the JS engine runs, so this returns before
        // it executes.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void jsLog(String message) {
        // escape so the message stays inside the JS string literal
        String escaped = message.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped first so the escapes added afterwards are not doubled. Example:
        // it's becomes console.log('it\'s');.
        callJS("console.log('" + escaped + "');");
    }

    public static void init(Context context) {
        sContext = context;
        // Outside the try, so it is set even when the telephony setup below fails.
        audio = (AudioManager) sContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The S and later callback API takes an executor; the main executor delivers callbacks
            // on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mTelephonyMgr.registerTelephonyCallback(context.getMainExecutor(), new MyCallStateListener());
            } else {
                mTelephonyMgr.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            // A missing telephony service or a rejected registration only logs, leaving audio
            // focus handling working without call detection.
            Log.w(TAG, "call state listener not registered: " + e);
        }
    }

    /**
     * Requests focus again if it was abandoned at the last pause.
     */
    public static void onResume() {
        paused = false;
        if (gainAudioFocus) {
            regAudioFocus();
        }
    }

    /**
     * Gives up focus while in the background but keeps gainAudioFocus, so onResume can restore it.
     */
    public static void onPause() {
        paused = true;
        if (gainAudioFocus) {
            unregAudioFocus();
        }
    }

    /**
     * Leaves paused and gainAudioFocus unchanged.
     */
    public static void onDestroy() {
        if (gainAudioFocus) unregAudioFocus();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Pre-S listener. The default case sits before OFFHOOK, but every case breaks, so the order
     * does not matter.
     */
    public static class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲状态
                    Log.i(TAG, "手机状态：空闲状态");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃状态
                    Log.i(TAG, "手机状态：来电话状态");
                    break;
                default:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接听电话状态
                    Log.i(TAG, "手机状态：接电话状态");
                    break;
            }

            // The "window.f && window.f()" guard makes the script do nothing when the JS side has
            // not defined the function.
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                callJS("window.pauseGameAudio_1 && window.pauseGameAudio_1();");
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                callJS("window.resumeGameAudio_1 && window.resumeGameAudio_1();");
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * S and later counterpart of MyPhoneStateListener, with the same mapping from call state to JS
     * call.
     */
    public static class MyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲状态
                    Log.i(TAG, "手机状态：空闲状态");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃状态
                    Log.i(TAG, "手机状态：来电话状态");
                    break;
                default:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接听电话状态
                    Log.i(TAG, "手机状态：接电话状态");
                    break;
            }

            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                callJS("window.pauseGameAudio_1 && window.pauseGameAudio_1();");
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                callJS("window.resumeGameAudio_1 && window.resumeGameAudio_1();");
            }
        }
    }
}
