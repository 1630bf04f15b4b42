// Stand-in for the Cocos JS bridge (Cocos2dxJavascriptJavaBridge): logs each script, records it in the public static list scripts, returns 0.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        Log.d("Cocos2dxJSBridge", "evalString: " + script);
        // Only records the script and never runs it, unlike Cocos.
        scripts.add(script);
        return 0;
    }
}
