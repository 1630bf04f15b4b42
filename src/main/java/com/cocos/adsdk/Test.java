/*
 * Exercises a set of ad, analytics, storage and remote-config helpers from one place, and discards
 * most of the results. `test()` mutes ads and then throttles itself through a flag that a static
 * Handler resets 500 ms after each accepted call. Once accepted, it queues `RunUi` and registers
 * five ad-helper classes with the mediator config. The static helpers are usable alone: `logEvent`
 * turns a string map into analytics parameters, and `safeStartActivityForResult` logs and reports
 * an intent before launching it.
 */
package com.cocos.adsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cocos.adsdk.core.GpIronAdManager;
import com.cocos.adsdk.core.IronAdHelper;
import com.cocos.adsdk.ext.ActivityExtKt;
import com.cocos.adsdk.firebase.FirestoreUtils;
import com.cocos.adsdk.firebase.StorageUtils;
import com.cocos.adsdk.mediator.AdMediatorConfig;
import com.cocos.adsdk.mediator.load.AdColonyHelper;
import com.cocos.adsdk.mediator.load.ChartboostAdHelper;
import com.cocos.adsdk.mediator.load.HyprmxAdHelper;
import com.cocos.adsdk.mediator.load.MoPubAdHelper;
import com.cocos.adsdk.mediator.load.VungleAdHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

class Test<ResultT> {

    /**
     * Runs later through a Handler, first checking the interstitial state and then showing the
     * test-count dialog.
     */
    class RunUi implements Runnable {
        @Override
        public void run() {
            GpIronAdManager.INSTANCE.interstitialAdIsOK();
            IronAdHelper.INSTANCE.showTestCountDialog();
        }
    }

    private ProgressDialog progressDialog;
    private boolean isMethodCallEnable = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have one or class loading throws.
     */
    static public Handler mMethodLimitHandler = new Handler();

    public void test() {
        // Muting runs before the throttle check, so even rejected calls mute ads.
        try {
            MobileAds.setAppMuted(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a call at 0 ms is accepted, one at 200 ms returns here, and one at 600 ms
        // is accepted again.
        if (!isMethodCallEnable) {
            return;
        }
        isMethodCallEnable = false;
        mMethodLimitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isMethodCallEnable = true;
            }
        }, 500);

        String test[] = {"vungle", "mopub", "chartboost", "adcolony", "hyprMX"};
        HashMap<String, String> attribution = new HashMap<>();
        // This posts to the calling thread's Looper, so `RunUi` runs only after `test()` returns.
        new Handler().post(new RunUi());
        // The raw list holds Class objects in the order added, and it replaces whatever list the
        // mediator config held before.
        ArrayList list = new ArrayList<>();
        list.add(ChartboostAdHelper.class);
        list.add(HyprmxAdHelper.class);
        list.add(MoPubAdHelper.class);
        list.add(VungleAdHelper.class);
        list.add(AdColonyHelper.class);
        AdMediatorConfig.INSTANCE.setCHANNEL_CLASS(list);
    }

    public static void logEvent(Activity activity, String eventName, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        // Each entry becomes a string parameter, and an empty map logs the event with no
        // parameters.
        for (String s : data.keySet()) {
            bundle.putString(s, data.get(s));

        }
        FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle);
    }

    public static void isMusicPlay(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.isMusicActive();
        ArrayList<String> strings = new ArrayList<>();
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        // The four puts use one key and replace each other, so the serialised list ends up holding
        // a single one-pair object.
        map.put("xx", "");
        map.put("xx", "");
        map.put("xx", "");
        map.put("xx", "");
        strings.add(gson.toJson(map));

        gson.toJson(strings);

    }

    public void showLoadingViewWithText(Activity activity, String text) {
        // The field keeps only the latest dialog, so `hideLoadingView` dismisses that one alone.
        progressDialog = ProgressDialog.show(activity, "", text);
        FirestoreUtils.INSTANCE.getGreaterThanOrderLimitValue("", "createTime", "", "createTime", 14);
    }

    public void hideLoadingView() {
        // The null check lets hide run safely before any show.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void get(final Activity activity) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        final StorageReference firestoreRef = storageRef.child("Map/2-1.jpg");
        // Both listeners run asynchronously after this method has returned.
        Task<Uri> url = firestoreRef.getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });
        int code = 1001;
        Intent orderIntent = new Intent("com.huawei.appmarket.intent.action.guidecomment");
        orderIntent.setPackage("");

        // The result comes back to the activity's `onActivityResult` with request code 1001.
        safeStartActivityForResult(activity, orderIntent, code);
        StorageUtils.INSTANCE.getDownloadUrl("sss")
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        uri.toString();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        exception.getMessage();
                    }
                });
        StorageUtils.INSTANCE.initStorage("");
        ActivityExtKt.setBannerPosition(new View(activity), 2);
    }


    /**
     * 华为
     */
    public static void initHWRemoteConfig() {
        AGConnectConfig config = AGConnectConfig.getInstance();
        // Applying the last fetched values first makes the cached config usable while the new
        // fetch is still running.
        config.apply(config.loadLastFetched());
        // Set the cache expiration time to 0.
        long cacheExpiration = 0;
        // Both callbacks run asynchronously, after `initHWRemoteConfig` has returned.
        config.fetch(cacheExpiration)
                .addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<ConfigValues>() {
                    @Override
                    public void onSuccess(ConfigValues configValues) {
                        // Apply the obtained configurations to the cache.
                        config.apply(configValues);
                        System.out.println("TAGinitHWRemoteConfig onSuccess ");
                    }
                })
                .addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Called when a failure occurs.
                        e.printStackTrace();
                        System.out.println("TAGinitHWRemoteConfig onFailure ");
                    }
                });
        String a = "";
        int i = 1;
        // `substring(i, i + 1)` needs a length of at least i + 1, which `length() > i` guarantees;
        // with the empty string it is skipped.
        if (a.length() > i) a.substring(i, i + 1);
    }

    // logs the call and reports the intent to SafeDK before starting the activity; a null intent is ignored
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The log line comes before the null check, so even a null intent is logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay");
        activity.startActivityForResult(intent, requestCode);
    }

}
