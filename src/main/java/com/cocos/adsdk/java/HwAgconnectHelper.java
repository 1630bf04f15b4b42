/*
 * Static helpers that let game code send Huawei analytics events and read remote config values.
 * Each logEvent overload copies its parameters into a Bundle of strings and passes it to
 * HiAnalytics. Each remote getter first applies the last fetched values and then starts an
 * asynchronous fetch. Because that fetch is applied only when it finishes, the getter returns
 * values from the earlier fetch or the defaults. initHWRemoteConfig runs the same fetch and
 * reports success or failure to the engine through callCocosUnityMethod.
 */
package com.cocos.adsdk.java;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.adsdk.ext.AnyExtKt;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.analytics.HiAnalytics;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HwAgconnectHelper {
    public final static String TAG = "HwAgconnectHelper";
    public static void initHiAnalytics (Activity activity) {
        // Called only to create the analytics instance; the returned object is not kept.
        HiAnalytics.getInstance(activity);
        System.out.println(TAG + "HiAnalytics 初始化成功");
    }

    public static void logEvent (Activity activity, String eventName) {
        System.out.println(TAG + "logEvent 调用成功");
        Bundle bundle = new Bundle();
        // With no parameters, the event name is used as both the key and the value of its single
        // entry.
        bundle.putString(eventName, eventName);
        HiAnalytics.getInstance(activity).onEvent(eventName, bundle);
    }

    public static void logEvent (Activity activity, String eventName, HashMap<String, String> params) {
        System.out.println(TAG + "logEvent 调用成功");
        Bundle bundle = new Bundle();
        // Each map entry is copied as a string pair into the Bundle.
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        HiAnalytics.getInstance(activity).onEvent(eventName, bundle);
    }

    public static void logEvent (Activity activity, String eventName, String json) {
        System.out.println(TAG + "logEvent 调用成功");
        Bundle bundle = new Bundle();
        try{
            // On malformed JSON, the keys copied before the error stay in the Bundle and the event
            // is still sent. getString turns numbers into text, so {"level":3} is stored as "3".
            JSONObject jsonParams = new JSONObject(json);
            Iterator<String> keys = jsonParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonParams.getString(key);
                bundle.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HiAnalytics.getInstance(activity).onEvent(eventName, bundle);
    }

    public static String getRemoteStringValue(String key) {
        System.out.println(TAG + "getRemoteStringValue 调用成功");
        AGConnectConfig config = initConfig(key);
        // Fetching is asynchronous, so this read sees only what loadLastFetched applied. On a
        // first run that may be the default value, not the newly fetched one.
        String value = config.getValueAsString(key);
        System.out.println(TAG + "getValueAsString 值为 = " + value);
        return value;
    }

    public static Double getRemoteDoubleValue(String key) {
        System.out.println(TAG + "getRemoteDoubleValue 调用成功");

        AGConnectConfig config = initConfig(key);
        return config.getValueAsDouble(key);
    }

    public static Long getRemoteLongValue (String key) {
        System.out.println(TAG + "getRemoteLongValue 调用成功");

        AGConnectConfig config = initConfig(key);
        return config.getValueAsLong(key);
    }

    private static AGConnectConfig initConfig(String key) {
        AGConnectConfig config = AGConnectConfig.getInstance();
        // Applying the last fetched set makes values from a previous successful fetch readable
        // right away.
        config.apply(config.loadLastFetched());

        // A zero interval asks for fresh values whatever the age of the cache. The callback
        // applies them for later reads, not for the value returned now.
        config.fetch(0).addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
            @Override
            public void onSuccess(ConfigValues configValues) {
                // Apply the obtained parameters.
                config.apply(configValues);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the config keeps the values applied from the last fetch.
                System.out.println(TAG + "initConfig onFailure ");
            }
        });
        return config;
    }

    public static void initHWRemoteConfig () {
        System.out.println(TAG + "initHWRemoteConfig");
        AGConnectConfig config = AGConnectConfig.getInstance();
        config.apply(config.loadLastFetched());

        config.fetch(0).addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
            @Override
            public void onSuccess(ConfigValues configValues) {
                // Apply the obtained parameters.
                config.apply(configValues);
                System.out.println(TAG + "initHWRemoteConfig onSuccess ");
                // The engine is told only after the new values are applied, so reads made after
                // this callback see them. The payload is empty.
                AnyExtKt.callCocosUnityMethod("initHWRemoteConfigSuccess", "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // The engine is told of the failure with an empty payload, and the last-fetched
                // values stay in effect.
                AnyExtKt.callCocosUnityMethod("initHWRemoteConfigFailure", "");
                System.out.println(TAG + "initHWRemoteConfig onFailure ");
            }
        });
    }
}
