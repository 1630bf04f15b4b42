/*
 * Bridges the game's analytics calls to the GameAnalytics SDK through a lazily created singleton.
 * init(Context) must run first. It reads the app version and two manifest meta-data keys, then
 * passes them to the four-argument init, which configures and starts the SDK once. The event
 * methods forward to the SDK, and analyticsLogEvent adds a fixed category prefix.
 */
package game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gameanalytics.sdk.GameAnalytics;
import com.gameanalytics.sdk.state.GAState;

import game.BaseAppActivity;

import org.cocos2dx.javascript.service.SDKClass;

public class CustomGameAnalytics extends SDKClass {

    static CustomGameAnalytics instance;
    BaseAppActivity app = null;

    public static CustomGameAnalytics getInstance()
    {
        if( instance == null ) {
            instance = new CustomGameAnalytics();
        }
        return instance;
    }

    private boolean _inited = false;

    @Override
    public void init( Context context ) {
        // The cast throws ClassCastException for any other Context type, and only
        // NameNotFoundException is caught below.
        this.app = (BaseAppActivity) context;
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            init(this.app,
                    pi.versionName,
                    app.getMetaData("GAME_ANALYSIS_KEY"),
                    app.getMetaData("GAME_ANALYSIS_SECRET_KEY"));

            BaseAppActivity.PrintLog("[GameAnalytics] init");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void init(Activity activity, String version, String appKey, String appSecret) {
        // The flag is set before the SDK calls, so a later init call does not retry an
        // initialization that threw.
        if( _inited ) return;
        try {
            _inited = true;
            GameAnalytics.configureAutoDetectAppVersion(true);
            GameAnalytics.configureBuild(version);
            GameAnalytics.initialize(activity, appKey, appSecret);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isInitialized() {
        // Reports the SDK's own state rather than _inited, so it can be false after a failed
        // initialize.
        return GAState.isInitialized();
    }

    public void addDesignEvent(String eventId) {
        GameAnalytics.addDesignEvent(eventId);
    }

    public void addDesignEvent(String eventId, double value) {
        GameAnalytics.addDesignEvent(eventId, value);
    }

    @Override
    public void analyticsLogEvent(String eventName ) {
        BaseAppActivity.PrintLog("[GameAnalytics]analyticsEvent >>>> " + eventName);
        // For example, "Start" is sent as the design event "Game:Operation:Start".
        addDesignEvent("Game:Operation:"+eventName);
    }
}
