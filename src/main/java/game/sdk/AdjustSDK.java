/*
 * Connects the game to Adjust. initOnApplicationCreate configures and starts Adjust from the
 * Application context and hooks activity lifecycle callbacks. When isTest is true, it uses the
 * sandbox environment with verbose logging; otherwise it uses production with logging suppressed.
 * The instance side only stores the activity in init. analyticsLogEvent maps game event names to
 * Adjust event tokens and tracks the ones it knows.
 */
package game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.xiaomi.AdjustXiaomiReferrer;

import game.BaseAppActivity;

import org.cocos2dx.javascript.service.SDKClass;

public class AdjustSDK extends SDKClass {

    BaseAppActivity app = null;
    static AdjustSDK instance = null;
    static String YourAppToken = "YOUR_ADJUST_APP_TOKEN";
    static boolean isTest = false;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static AdjustSDK getInstance() {
        if (instance == null) {
            instance = new AdjustSDK();
        }
        return instance;
    }

    /**
     * The Context must be an Application, because it is cast to one to register lifecycle
     * callbacks; an Activity context would throw ClassCastException there.
     */
    public static void initOnApplicationCreate(Context app) {

        String environment = isTest ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(app, YourAppToken, environment);
        if (isTest) {
            config.setLogLevel(LogLevel.VERBOSE);
        } else {
            config.setLogLevel(LogLevel.SUPRESS);
        }

        AdjustXiaomiReferrer.readXiaomiReferrer(app);
        Adjust.onCreate(config);

        ((Application) app).registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void init(Context context) {
        // The context is cast, so init must receive a BaseAppActivity or it throws
        // ClassCastException.
        app = (BaseAppActivity) context;
    }

    @Override
    public void analyticsLogEvent(String event) {
        try {
            // Each matching name overwrites token, and matching is exact and case-sensitive
            // through compareTo: "score_500" gets a token, while "Score_500" leaves token empty. A
            // null event makes compareTo throw, and the catch below prints the trace.
            String token = "";
            if(event.compareTo("first_game_complete")==0)
            {
                token = "yposda";
            }

            if(event.compareTo("first_game_start")==0)
                token = "8mcjqn";

            if(event.compareTo("guide_3")==0)
                token = "x1aq66";

            if(event.compareTo("PlayTime_10_Minutes")==0)
                token = "wfjard";

            if(event.compareTo("PlayTime_20_Minutes")==0)
                token = "4bbihf";

            if(event.compareTo("PlayTime_30_Minutes")==0)
                token = "jqahdp";



            if(event.compareTo("score_1000")==0)
                token = "xslm33";

            if(event.compareTo("score_1500")==0)
                token = "it0g4s";

            if(event.compareTo("score_500")==0)
                token = "4v2kfd";



            // Names with no mapping are only logged, never sent to Adjust.
            if(!token.equals(""))
                Adjust.trackEvent(new AdjustEvent(token));

            BaseAppActivity.PrintLog("[adjustsdk]analyticsEvent [%s] token=[%s]", event,token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every activity's resume and pause to Adjust.onResume and Adjust.onPause; the other
     * lifecycle callbacks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }


    }
}
