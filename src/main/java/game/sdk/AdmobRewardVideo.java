/*
 * Loads and shows a single AdMob rewarded ad for a BaseAppActivity, and sends the game GameApp
 * events for load, load failure, not loaded and dismissal. init reads the unit ID and sets
 * initDone, which gates load and show. load requests an ad on the UI thread; on failure it
 * schedules a single delayed retry, and the delay grows with each failure. show records progress
 * in rewardedAdCompleted: 1 when called, 2 when the ad appears, and 3 when the reward is earned.
 * On dismissal it reloads when autoLoad is on and reports the outcome according to that state.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import game.BaseAppActivity;
import game.GameApp;

public class AdmobRewardVideo {
    /**
     * When true, init keeps the default unit ID instead of reading it from metadata.
     */
    boolean isTest = false;
    public BaseAppActivity app = null;
    public String unitId = "ca-app-pub-3940256099942544/5224354917";

    public final String TAG = "[AdmobRewardVideo]";

    public RewardedAd mRewardedAd = null;
    /**
     * Retry delay in ms: it starts at 30000, grows by 10000 per scheduled retry up to 90000, and
     * is reset to 30000 on success.
     */
    public int rewardedAdInterval = 30000;
    public int rewardedAdClicked = 0;
    /**
     * Non-null while a retry is pending; onAdFailedToLoad uses it to keep at most one retry
     * scheduled.
     */
    Runnable rewardedAdRunnable = null;
    /**
     * Progress of the current show: 1 means show was called, 2 means the ad appeared, and 3 means
     * the user earned the reward.
     */
    public int rewardedAdCompleted;

    boolean autoLoad = true;
    boolean initDone = false;

    public String getADID() {
        return app.getMetaData("ADMOB_REWARD_AD_ID");
    }

    public void init(BaseAppActivity app_) {
        app = app_;
        if (!isTest) {
            unitId = getADID();
        }
        app.PrintLog(TAG + "unitId=[%s]", unitId);
        initDone = true;
    }

    public void load() {
        if (!initDone) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty unit ID skips the request, and no retry or event follows.
                if (unitId.length() == 0) return;

                app.PrintLog(TAG + " LOAD_START");
                // With autoLoad on, the previous ad is kept during the new request, so hasAD can
                // stay true until onAdLoaded replaces it or a failure clears it.
                if (!autoLoad) mRewardedAd = null;

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(app, unitId,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                super.onAdLoaded(rewardedAd);
                                app.PrintLog(TAG + "admob_rv_onAdLoaded");
                                // The stored ad is replaced, and the game is told through the Load
                                // event.
                                mRewardedAd = rewardedAd;
                                rewardedAdInterval = 30000;
                                rewardedAdClicked = 0;
                                GameApp.notify(app, "GameAppEvent.Admob.RewardVideo.Load");
                                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue adValue) {
                                        app.PrintLog(TAG + "onPaidEvent");
                                        app.analyticsLogEvent("admob_reward_payEvent");

                                        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                                        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                                        // The value is in micros, for example 250000 micros is
                                        // 0.25 in the reported currency.
                                        double adRevenue = adValue.getValueMicros() / 1e6;
                                        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                                        adjustAdRevenue.setRevenue(adRevenue, adValue.getCurrencyCode());
                                        // The ad source name of the adapter that served this ad is
                                        // sent to Adjust as the network.
                                        adjustAdRevenue.setAdRevenueNetwork(adapterResponseInfo.getAdSourceName());
                                        Adjust.trackAdRevenue(adjustAdRevenue);
                                        app.PrintLog(TAG + "Adjust.trackAdRevenue");

                                        Taichi.getInstance().logTaichi(adValue);
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                String message = loadAdError.getMessage();
                                // The game receives the SDK's failure message before the retry
                                // logic runs, including when a retry is already pending.
                                GameApp.notify1(app, "GameAppEvent.Admob.RewardVideo.LoadFailed", message);
                                app.PrintLog(TAG + "admob_rv_onAdFailedToLoad: " + message);
                                // A second failure while a retry is pending changes nothing: it
                                // keeps the ad, schedules no extra retry and leaves the delay as
                                // it is.
                                if (rewardedAdRunnable != null) {
                                    app.PrintLog(TAG + "video reloading");
                                    return;
                                }
                                mRewardedAd = null;
                                rewardedAdRunnable = new Runnable() {
                                    public void run() {
                                        rewardedAdRunnable = null;
                                        // The retry is skipped if an ad was loaded in the
                                        // meantime.
                                        if (mRewardedAd == null) load();
                                    }
                                };
                                // The retry waits for the current delay, and then the delay grows,
                                // giving 30000, 40000, and so on up to 90000 ms.
                                app.setTimeout(rewardedAdRunnable, rewardedAdInterval);
                                if (rewardedAdInterval < 90000) {
                                    rewardedAdInterval += 10000;
                                }
                            }
                        });
            }
        });
    }

    public void show() {
        if (!initDone) return;
        // This is set before the UI-thread task runs, so a call made with no ad loaded still
        // leaves the state at 1.
        rewardedAdCompleted = 1;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            app.PrintLog(TAG + "admob_rv_onAdFailedToShowFullScreenContent");
                            // A failed show discards the ad, so the game's NotLoad event matches
                            // the case where nothing was loaded.
                            mRewardedAd = null;
                            if (autoLoad) load();
                            GameApp.notify(app, "GameAppEvent.Admob.RewardVideo.NotLoad");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            app.PrintLog(TAG + "admob_rv_onAdShowedFullScreenContent");
                            // State 2 means the ad reached the screen but no reward has been
                            // earned yet.
                            rewardedAdCompleted = 2;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            app.PrintLog(TAG + "admob_rv_onAdDismissedFullScreenContent");
                            // The ad is single-use, so it is cleared before any reload.
                            mRewardedAd = null;
                            if (autoLoad) load();
                            // The game is told about dismissal only in state 2 or 3. A failed
                            // show is reported as NotLoad by the failure callback above.
                            if (rewardedAdCompleted == 2) {
                                GameApp.notify(app, "GameAppEvent.Admob.RewardVideo.onAdDismissedFullScreenContent");
                            } else if (rewardedAdCompleted == 3) {
                                GameApp.notify(app, "GameAppEvent.Admob.RewardVideo.onAdDismissedFullScreenContent_UserEarnedReward");
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            app.PrintLog(TAG + "admob_rv_onAdImpression");
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            app.PrintLog(TAG + "admob_rv_onAdClicked");
                            // Counts clicks since the last successful load.
                            rewardedAdClicked++;
                        }
                    });
                    mRewardedAd.show(app, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // State 3 makes the dismissal handler send the UserEarnedReward event
                            // instead of the plain dismissal event.
                            rewardedAdCompleted = 3;
                        }
                    });
                } else {
                    // With no ad loaded, the game gets NotLoad and no load is started from here.
                    GameApp.notify(app, "GameAppEvent.Admob.RewardVideo.NotLoad");
                }
            }
        });
    }

    public boolean hasAD() {
        // True from a successful load until a dismissal, a failed show or a failed load clears the
        // ad.
        return mRewardedAd != null;
    }
}
