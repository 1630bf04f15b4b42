/*
 * Subclasses override only the hooks they need. SDKWrapper calls init and the lifecycle hooks.
 * setGLSurfaceView and analyticsLogEvent are not called by SDKWrapper and reach a class only when
 * other code calls them.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Base of every SDK class that SDKWrapper drives; each hook does nothing unless a subclass
 * overrides it.
 */
public class SDKClass {
    public void init(Context context) {}

    public void setGLSurfaceView(GLSurfaceView view) {}

    public void analyticsLogEvent(String eventName) {}

    public void onForeground() {}

    public void onAppBackground() {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onStart() {}

    public void onStop() {}

    public void onRestart() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}
}
