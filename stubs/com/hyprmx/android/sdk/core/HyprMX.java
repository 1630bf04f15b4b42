// Stand-in for the HyprMX SDK (HyprMX): init succeeds for a non-empty distributor id; one placement per non-empty name, filling on load; callbacks on the main looper.
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HyprMX {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Placement> placements = new ConcurrentHashMap<>();

    private HyprMX() {}

    public static void initialize(Context context, String distributorId, String userId, ConsentStatus consent, HyprMXIf.HyprMXInitializationListener listener) {
        // Success depends only on a non-empty distributor id; no SDK setup or network call takes
        // place, unlike the real HyprMX initialisation.
        boolean ok = distributorId != null && !distributorId.isEmpty();
        Log.d("StubHyprMX", "initialize " + distributorId + " user=" + userId + " consent=" + consent + " ok=" + ok);
        MAIN.post(() -> {
            if (ok) listener.initializationComplete();
            else listener.initializationFailed();
        });
    }

    public static Placement getPlacement(String name) {
        if (name == null || name.isEmpty()) return null;
        return placements.computeIfAbsent(name, StubPlacement::new);
    }

    private static final class StubPlacement implements Placement {
        private final String name;
        private volatile PlacementListener listener;
        private volatile boolean available;

        StubPlacement(String name) {
            this.name = name;
        }

        @Override
        public void setPlacementListener(PlacementListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd() {
            Log.d("StubHyprMX", "loadAd " + name);
            // Every load fills in this stub, unlike HyprMX, where a load can end in
            // onAdNotAvailable when no ad is served.
            MAIN.post(() -> {
                available = true;
                PlacementListener l = listener;
                if (l != null) l.onAdAvailable(this);
            });
        }

        @Override
        public boolean isAdAvailable() {
            return available;
        }

        @Override
        public void showAd() {
            boolean show = available;
            Log.d("StubHyprMX", "showAd " + name + " available=" + show);
            available = false;
            // No ad is displayed here; a filled placement reports a start and a finished close at
            // once.
            MAIN.post(() -> {
                PlacementListener l = listener;
                if (l == null) return;
                if (show) {
                    l.onAdStarted(this);
                    l.onAdClosed(this, true);
                } else {
                    l.onAdDisplayError(this, HyprMXErrors.NO_FILL);
                }
            });
        }

        @Override
        public String toString() {
            return "Placement(" + name + ")";
        }
    }
}
