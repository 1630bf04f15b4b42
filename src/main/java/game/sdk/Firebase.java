/*
 * Wraps Firebase Analytics and Remote Config behind a lazily created singleton whose SDK handles
 * live in static fields. init must run first: it stores the activity, gets both SDK instances and
 * sets a 60-second minimum fetch interval. Events are logged only once the analytics handle
 * exists, and errors are printed or dropped. fetchConfig races a fetch-and-activate against a
 * timer so that only one of the caller's complete or fail callbacks runs. getRemoteString then
 * reads the activated values.
 */
package game.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import game.BaseAppActivity;

import org.cocos2dx.javascript.service.SDKClass;

public class Firebase extends SDKClass {

    BaseAppActivity app = null;
    /**
     * Timeout for fetchConfig in milliseconds: 30 * 1000 = 30000, so fail runs after 30 seconds
     * without a result.
     */
    public long timeoutMs = 30*1000;

    public static Firebase getInstance() {
        if( instance == null ) {
            instance = new Firebase();
        }
        return instance;
    }

    /**
     * Static, so it can be called without a reference, and any exception is dropped silently.
     */
    public static void logEvent(String eventName, Bundle params) {
        try {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventName, params);
                // getInstance creates the singleton if it is absent, and the log line is skipped
                // until init has set the activity.
                if( getInstance().app != null) {
                    BaseAppActivity.PrintLog("[Firebase]logEvent [%s]", eventName);
                }
            }
        }catch (Exception ex){
        }
    }

    static Firebase instance;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void init( Context context ) {
        this.app = (BaseAppActivity) context;

        BaseAppActivity.PrintLog("[Firebase]init");
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.app);
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60)
                    .build();

            // The settings are applied asynchronously, and the returned task is not awaited.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void analyticsLogEvent( String eventName ) {
        try {
            if( mFirebaseAnalytics != null ) {
                Bundle params = new Bundle();
                // The event name is both the key and the value, so "level_up" is sent with the
                // parameter level_up = "level_up".
                params.putString(eventName, eventName);
                mFirebaseAnalytics.logEvent(eventName, params);
                BaseAppActivity.PrintLog("[Firebase]analyticsEvent [%s]", eventName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchConfig( final Runnable complete, final Runnable fail ){
        fetchConfig(complete, fail, "");
    }

    public void fetchConfig( final Runnable complete, final Runnable fail, final String scene ){
        // One-element arrays let the lambda and the anonymous listeners share and change these
        // flags, because captured locals must be effectively final. alreadyFailed keeps fail to a
        // single run, and removeTimeout disarms the timer and any late completion.
        final boolean onFetchCompleted[] = new boolean[]{false};
        final boolean alreadyFailed[] = new boolean[]{false};
        final boolean removeTimeout[] = new boolean[]{false};
        try {
            // The timer is armed before the fetch starts. If neither success nor a failure path
            // has run after timeoutMs, it runs fail and blocks a later completion from running
            // complete.
            this.app.setTimeout( () -> {
                if( !removeTimeout[0] && !onFetchCompleted[0] ) {
                    BaseAppActivity.onPrint("[Firebase] scene[%s] fetchAndActivate timeout", scene);
                    if( !alreadyFailed[0] ) {
                        fail.run();
                        alreadyFailed[0] = true;
                        removeTimeout[0] = true;
                    }
                }
            }, this.timeoutMs);

            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this.app, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if( removeTimeout[0] ){
                                return;
                            }
                            // An unsuccessful task is left to the failure or cancel listener,
                            // which runs fail, so exactly one of complete and fail runs.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Marks success, so the timer does nothing if it fires afterwards.
                            onFetchCompleted[0] = true;

                            boolean updated = false;
                            if (task.isSuccessful()) {
                                updated = task.getResult();
                            }

                            BaseAppActivity.onPrint("[Firebase] scene[%s] fetchAndActivate onComplete, updated? [%s]", scene, updated);
                            complete.run();
                            removeTimeout[0] = true;
                        }
                    })
                    .addOnFailureListener(this.app, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            BaseAppActivity.PrintLog("[Firebase] scene[%s] fetch onfail", scene );
                            e.printStackTrace();
                            // Failure, cancel, timeout and the catch below share this guard, so
                            // fail runs at most once, whichever path comes first.
                            if( !alreadyFailed[0] ) {
                                fail.run();
                                alreadyFailed[0] = true;
                                removeTimeout[0] = true;
                            }
                        }
                    })
                    .addOnCanceledListener(this.app, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            BaseAppActivity.PrintLog("[Firebase] scene[%s] fetch onCancel", scene );
                            if( !alreadyFailed[0] ) {
                                fail.run();
                                alreadyFailed[0] = true;
                                removeTimeout[0] = true;
                            }
                        }
                    });
        }catch (Exception ex){
            // Reached when init has not run (a null activity or Remote Config handle) or when
            // registration throws. fail is still reported through the same guard.
            ex.printStackTrace();
            if( !alreadyFailed[0] ) {
                fail.run();
                alreadyFailed[0] = true;
                removeTimeout[0] = true;
            }
        }
    }

    public String getRemoteString( String name ){
        try {
            if( mFirebaseRemoteConfig != null ){
                return mFirebaseRemoteConfig.getString(name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null when init has not run or the lookup threw, so callers must check for it.
        return null;
    }
}
