/*
 * Stores and reads strings in a private SharedPreferences file for the ad SDK. The file is opened
 * when the class first loads, so AppActivity.app must be set by then.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.javascript.AppActivity;

public class SpUtil {
    public static SharedPreferences sp= AppActivity.app.getSharedPreferences("ad_sdk_sharedPreferences", Context.MODE_PRIVATE);

    public static void putString(String key,String value){
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // apply writes to disk asynchronously, while the in-memory value is visible to getString
        // at once.
        edit.apply();
    }
    public static String getString(String key){
        return sp.getString(key, "admob");//第一次获取时默认为admob
    }

}
