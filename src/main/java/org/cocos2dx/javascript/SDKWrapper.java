/*
 * The single instance is created lazily and keeps a public list that other code fills. init stores
 * the context and calls init on each listed class, and each lifecycle method passes its arguments
 * on to each class in the same way. setGLSurfaceView only records the context. A class added after
 * init never receives init but still gets later lifecycle calls. An exception from one class stops
 * the loop, so the classes after it miss that call.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered SDK classes and forwards init and every lifecycle call to each of them,
 * in registration order.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance = null;

    /**
     * Adding a class is the only registration step, and the order of addition is the order of
     * every dispatch. An entry added twice receives each call twice.
     */
    public List<SDKClass> sdkClasses = new ArrayList<>();
    private Context mainActive = null;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * The only place any SDK class is initialised.
     */
    public void init(Context context) {
        mainActive = context;
        // With an empty list this only stores the context, so classes must be added before init
        // for them to be initialised.
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    /**
     * Runs before the manager registers the classes, so it only keeps the context; the activity
     * hands the view to each class itself.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mainActive = context;
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    /**
     * Every class receives every result, so each class must check requestCode itself to ignore
     * results that are not its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onForeground() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onForeground();
        }
    }

    public void onAppBackground() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onAppBackground();
        }
    }
}
