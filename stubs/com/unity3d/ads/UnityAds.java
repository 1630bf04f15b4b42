// Stand-in for the Unity Ads SDK (UnityAds): init, per-placement or legacy readiness, show with callbacks posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final String TAG = "StubUnityAds";
    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();
    private static final Set<String> loaded = new CopyOnWriteArraySet<>();
    private static volatile boolean initialized;
    private static volatile boolean perPlacement;

    private UnityAds() {}

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * The activity and game id are not checked and no listener is told anything, whereas Unity Ads
     * reports initialization failures; this stub never calls onUnityAdsReady.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
        Log.d(TAG, "initialize gameId=" + gameId + " test=" + testMode + " perPlacement=" + enablePerPlacementLoad);
        perPlacement = enablePerPlacementLoad;
        initialized = true;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        Log.d(TAG, "load " + placementId);
        if (empty(placementId)) {
            post(() -> { if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement '" + placementId + "'"); });
            return;
        }
        loaded.add(placementId);
        post(() -> { if (listener != null) listener.onUnityAdsAdLoaded(placementId); });
    }

    /**
     * Without per-placement loading, any non-empty placement counts as ready right after
     * initialize, with no ad fetched.
     */
    public static boolean isReady(String placementId) {
        if (!initialized || empty(placementId)) return false;
        return !perPlacement || loaded.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        show(activity, placementId, null);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        Log.d(TAG, "show " + placementId);
        if (!isReady(placementId)) {
            String msg = "Placement '" + placementId + "' is not ready";
            post(() -> {
                if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, msg);
                for (IUnityAdsListener l : listeners) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, msg);
            });
            return;
        }
        loaded.remove(placementId);
        post(() -> {
            for (IUnityAdsListener l : listeners) l.onUnityAdsStart(placementId);
            if (listener != null) listener.onUnityAdsShowStart(placementId);
        });
        post(() -> {
            for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            if (listener != null) listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
