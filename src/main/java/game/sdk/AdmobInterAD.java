/*
 * Loads and shows a single AdMob interstitial for a BaseAppActivity, and reports each step to the
 * activity's log, its analytics and GameApp.notify. init must run first: it binds the activity,
 * picks the unit ID and sets initDone, and load and show check that flag. load clears the stored
 * ad and starts a request on the UI thread. A success stores the ad and resets the retry delay and
 * click count, while a failure schedules another load after a delay that grows. show attaches
 * full-screen callbacks to the stored ad; a dismissal or a failed show clears it and, with
 * autoLoad on, starts the next load.
 */
package game.sdk;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import game.BaseAppActivity;
import game.GameApp;

public class AdmobInterAD {
    /**
     * When true, init keeps the default unit ID instead of reading it from the activity's
     * metadata.
     */
    boolean isTest = false;
    public BaseAppActivity app = null;
    public String interstitialUnitId = "ca-app-pub-3940256099942544/1033173712";

    public final String TAG = "[AdmobInterstitial]";

    public InterstitialAd mInterstitial = null;
    /**
     * Delay in milliseconds before a retry after a failed load; it starts at 30000, grows by 10000
     * per failure up to 90000, and each successful load sets it back to 30000.
     */
    public int interstitialInterval = 30000;
    /**
     * Clicks on the currently loaded ad; each successful load sets it back to zero.
     */
    public int interstitialClicked = 0;
    /**
     * The retry task scheduled after a failed load; the task sets this back to null before it
     * calls load again.
     */
    Runnable interstitialRunnable = null;

    /**
     * When true, a dismissal or a failed show starts the next load right away.
     */
    boolean autoLoad = true;
    /**
     * Set by init and cleared by onDestroy; load and show return at once while it is false.
     */
    boolean initDone = false;
    public String getADID() {
        // Depends on app, so it only works after init has assigned the activity, which init does
        // before calling it.
        return app.getMetaData("ADMOB_INTERSTITIAL_ID");
    }

    public void init(BaseAppActivity app_) {
        app = app_;
        if (!isTest) {
            interstitialUnitId = getADID();
        }
        app.PrintLog(TAG + "interstitialUnitId=[%s]", interstitialUnitId);
        initDone = true;
    }



    public void load() {
        if (!initDone) return;
        // The request is started from the UI thread, and mInterstitial is cleared there as well.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    app.PrintLog(TAG + "load start");
                    // Dropping the old ad first makes hasAD report false while the new request is
                    // pending.
                    mInterstitial = null;
                    _load();
                } catch (Exception ex) {
                    // An exception while building or starting the request is only printed, and no
                    // retry is scheduled for it.
                    ex.printStackTrace();
                }
            }
        });
    }

    void _load() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(app, interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // Storing the ad makes hasAD true and lets show use it.
                mInterstitial = interstitialAd;
                app.PrintLog(TAG + "admob_int_onAdLoaded");
                app.analyticsLogEvent("admob_int_onAdLoaded");
                // A successful load resets the backoff, so a later failure waits 30000 ms again.
                interstitialInterval = 30000;
                interstitialClicked = 0;

                interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        app.PrintLog(TAG + "onPaidEvent");
                        app.analyticsLogEvent("admob_int_payEvent");

                        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                        // AdMob reports the value in micros of the currency, so 1500 micros
                        // becomes 0.0015 units of adValue.getCurrencyCode().
                        double adRevenue = adValue.getValueMicros() / 1e6;
                        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                        adjustAdRevenue.setRevenue(adRevenue, adValue.getCurrencyCode());
                        // The network recorded with Adjust is the ad source name of the adapter
                        // that served this ad.
                        adjustAdRevenue.setAdRevenueNetwork(adapterResponseInfo.getAdSourceName());
                        Adjust.trackAdRevenue(adjustAdRevenue);
                        app.PrintLog(TAG + "Adjust.trackAdRevenue");

                        // The same AdValue is also passed to Taichi.getInstance().logTaichi.
                        Taichi.getInstance().logTaichi(adValue);

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                mInterstitial = null;
                app.PrintLog(TAG + "admob_int_onAdFailedToLoad" + loadAdError);
                app.analyticsLogEvent("admob_int_onAdFailedToLoad");
                // The retry goes back through load, so the initDone check still applies and a
                // retry that fires after onDestroy does nothing.
                interstitialRunnable = new Runnable() {
                    public void run() {
                        interstitialRunnable = null;
                        load();
                    }
                };
                // The current delay is used before it grows, so failures wait 30000, 40000, and so
                // on up to 90000 ms, then stay at 90000.
                app.setTimeout(interstitialRunnable, interstitialInterval);
                if (interstitialInterval < 90000) {
                    interstitialInterval += 10000;
                }
            }
        });
    }

    public void show() {
        if (!initDone) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitial != null) {
                    // The callbacks are attached just before show, so they belong to this ad
                    // instance only.
                    mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            app.PrintLog(TAG + "admob_int_onAdFailedToShowFullScreenContent");
                            app.analyticsLogEvent("admob_int_onAdFailedToShowFullScreenContent");
                            // app.interShowing is set true at impression and back to false on
                            // dismissal or on a failed show.
                            app.interShowing = false;
                            // A failed show throws the ad away, so it is never shown twice.
                            mInterstitial = null;
                            if (autoLoad) load();
                            GameApp.notify(app, "GameAppEvent.Admob.Inter.onAdFailedToShowFullScreenContent");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            app.PrintLog(TAG + "admob_int_onAdShowedFullScreenContent");
                            app.analyticsLogEvent("admob_int_onAdShowedFullScreenContent");
                            GameApp.notify(app, "GameAppEvent.Admob.Inter.onAdShowedFullScreenContent");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            app.PrintLog(TAG + "admob_int_onAdDismissedFullScreenContent");
                            app.analyticsLogEvent("admob_int_onAdDismissedFullScreenContent");
                            app.interShowing = false;
                            mInterstitial = null;
                            if (autoLoad) load();
                            GameApp.notify(app, "GameAppEvent.Admob.Inter.onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            app.PrintLog(TAG + "admob_int_onAdImpression");
                            app.analyticsLogEvent("admob_int_onAdImpression");
                            app.interShowing = true;
                            GameApp.notify(app, "GameAppEvent.Admob.Inter.onAdImpression");
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            app.PrintLog(TAG + "admob_int_onAdClicked");
                            app.analyticsLogEvent("admob_int_onAdClicked");
                            // Because the count is reset at each load, a value above 1 means the
                            // same ad was clicked more than once, and that extra event is logged.
                            interstitialClicked++;
                            if (interstitialClicked > 1) {
                                app.analyticsLogEvent("admob_int_onAdClicked_more");
                            }
                            GameApp.notify(app, "GameAppEvent.Admob.Inter.onAdClicked");
                        }
                    });
                    mInterstitial.show(app);
                } else {
                    // With no ad loaded, the game gets a NotLoad event and no load is started from
                    // here.
                    app.PrintLog(TAG + " not load");
                    GameApp.notify(app, "GameAppEvent.Admob.Inter.NotLoad");
                }
            }
        });
    }

    public void onDestroy() {
        // Only the gate is cleared; the stored ad and any pending retry are left as they are, but
        // later load and show calls return early.
        initDone = false;
    }

    public boolean hasAD() {
        // True from a successful load until a reload starts, a dismissal, a failed show or a
        // failed load clears the ad.
        return mInterstitial != null;
    }
}
