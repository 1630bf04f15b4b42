/*
 * Wraps the AppLovin MAX SDK to give the Cocos game one shared banner, interstitial and rewarded
 * ad. init() stores the activity and starts the SDK; when the SDK's initialization callback fires,
 * loadAllAd requests every format and isInitialized then opens the show, pause, resume, destroy
 * and reload paths. Ad lifecycle callbacks log analytics events through the activity and report
 * outcomes to the game as named events via GameApp.notify. Failed interstitial and rewarded loads
 * are retried through a main-looper Handler with a growing delay, and onPause/onResume cancel and
 * restart those pending retries.
 */
package game.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import game.GameApp;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Max {
    private static final boolean DEBUG = false;

    private static final String TAG = "MAX_TAG";

    /**
     * Static flags checked together with isApsEnable to choose between the APS load path and a
     * plain MAX load for the interstitial and rewarded formats.
     */
    private static boolean isIntFirstLoad = true;
    private static boolean isRewardFirstLoad = true;

    /**
     * Single shared instance, created lazily by getInstance() and reused by every later call.
     */
    private static Max instance;

    public AppActivity activity;

    /**
     * Container added to the activity's content view that holds mAdView; the positioning methods
     * replace its FrameLayout parameters, and loadBannerAd replaces the whole container.
     */
    private LinearLayout bannerLayout;
    /**
     * Created in initial(); the delayed load retries and reloadAds post onto it, so they depend on
     * initial() having run first.
     */
    private Handler mainHandler;

    private String mMethod;

    private MaxAdView mAdView;
    private MaxInterstitialAd mInterstitial;

    private MaxRewardedAd rewardedAd;

    /**
     * Pending retry tasks posted after a failed load; each clears its own field when it runs, so a
     * non-null value means a retry is still waiting.
     */
    private Runnable rewardedAdRunnable;
    private boolean rewardedAdCompleted;
    /**
     * Cleared when a rewarded video starts and set when the SDK grants the reward; onAdHidden
     * reads it to choose which dismissal event the game receives.
     */
    private boolean getReward;

    private Runnable interstitialRunnable;

    /**
     * Return codes of getSceenType.
     */
    private final int SCEEN_PAD = 0;
    private final int SCEEN_SHORT = 1;
    private final int SCEEN_LONG = 2;

    private String bannerUnitId = "8b2fd2f669414c60";
    private String interstitialUnitId = "665ee1d5e7765934";
    private String rewardedAdUnitId = "e0ae489c371ebeb8";

    private String apsAppId = "";
    private String apsBannerUnitId = "";
    private String apsLeaderUnitId = "";
    private String apsInterstitialUnitId = "";
    private String apsRewardedAdUnitId = "";

    /**
     * Remembered banner visibility, so a banner container rebuilt by loadBannerAd starts shown or
     * hidden to match the last showBannerAd or hideBannerAd call.
     */
    private int visibility = View.INVISIBLE;

    /**
     * Retry delays in milliseconds for failed loads; each starts at 30000 and is reset to 30000 by
     * a successful load.
     */
    private int interstitialInterval = 30000;
    private int rewardedAdInterval = 30000;
    private int impressionInterval = 0;

    /**
     * Click counts per format, incremented in onAdClicked and reset to zero when a new ad of that
     * format loads.
     */
    private int bannerClicked = 0;
    private int interstitialClicked = 0;
    private int rewardedAdClicked = 0;

    /**
     * Set only inside the SDK initialization callback, after the first loads have been requested.
     */
    private boolean isInitialized = false;
    private boolean isApsEnable = false;

    public static Max getInstance() {
        if (instance == null) {
            instance = new Max();
        }
        return instance;
    }

    /**
     * Must run before any other method, because every ad object, listener and UI call uses the
     * stored activity.
     */
    public void init(AppActivity activity) {
        this.activity = activity;
        initial();
    }

    public void initial() {

        if (isApsEnable) { initialApsSdk(); }

        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true);

        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.getInstance(activity).getSettings().setMuted(true);
        // The callback runs after the SDK has finished initializing, so ads are first requested
        // only then, and isInitialized becomes true only after those requests have been made.
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadAllAd();
                isInitialized = true;
            }
        });

        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void loadAllAd()
    {
        loadBannerAd();
        loadInterstitialAd();
        loadRewardedAd();
    }

    /**
     * Rebuilds the banner from scratch: it tears down any existing view and container, creates a
     * new MaxAdView with its listener, wraps it in a fresh container sized for phone or tablet,
     * adds that container to the activity and then starts the load.
     */
    private void loadBannerAd()
    {
        if (bannerUnitId.length() == 0) return;
        // A previous banner view is detached and destroyed first so only one MaxAdView sits in the
        // layout.
        if (mAdView != null) {
            bannerLayout.removeView(mAdView);
            mAdView.destroy();
            bannerLayout.setVisibility(View.INVISIBLE);
        }
        // The old container is taken out of its parent view so that repeated calls, for example
        // from reloadAds, do not leave stale containers stacked in the content view.
        if (bannerLayout != null)
        {
            ViewGroup parentLayout = (ViewGroup)bannerLayout.getParent();
            parentLayout.removeView(bannerLayout);
        }

        // Sizes are in dp. The 728x90 leaderboard is chosen only when both AppLovinSdkUtils and
        // the activity report a tablet; otherwise the 320x50 banner is kept.
        int adWidth = 320;
        int adHeight = 50;
        if ( AppLovinSdkUtils.isTablet(activity) && activity.isTablet() ) {
            adWidth = 728;
            adHeight = 90;
        }

        Log.i(TAG, "adWidth=" + adWidth + "-adHeight=" + adHeight);

        mAdView = new MaxAdView(bannerUnitId, activity);
        mAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                Log.i(TAG, "max_banner_onAdExpanded");
                activity.analyticsLogEvent("max_ban_onAdExpanded");
            }
            @Override
            public void onAdCollapsed(MaxAd ad) {
                Log.i(TAG, "max_banner_onAdCollapsed");
                activity.analyticsLogEvent("max_ban_onAdCollapsed");
            }
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i(TAG, "max_banner_onAdLoaded");
                activity.analyticsLogEvent("max_ban_onAdLoaded");
                bannerClicked = 0;
            }
            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.i(TAG, "max_banner_onAdDisplayed");
                activity.analyticsLogEvent("max_ban_onAdDisplayed");
            }
            @Override
            public void onAdHidden(MaxAd ad) {
                Log.i(TAG, "max_banner_onAdHidden");
                activity.analyticsLogEvent("max_ban_onAdHidden");
            }
            @Override
            public void onAdClicked(MaxAd ad) {
                Log.i(TAG, "onAdClicked");
                activity.analyticsLogEvent("max_ban_onAdClicked");
                bannerClicked += 1;
            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.i(TAG, "max_banner_onAdLoadFailed");
                activity.analyticsLogEvent("max_ban_onAdLoadFailed");
            }
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.i(TAG, "max_banner_onAdDisplayFailed");
                activity.analyticsLogEvent("max_ban_onAdDisplayFailed");
            }
        });

        // Turning adaptive sizing off keeps the banner at the fixed height that the layout below
        // is computed for.
        mAdView.setExtraParameter( "adaptive_banner", "false" );

        bannerLayout = new LinearLayout(activity);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        // The new container takes the remembered visibility, so a banner hidden by the game stays
        // hidden after a rebuild.
        bannerLayout.setVisibility(visibility);

        int heightPx = AppLovinSdkUtils.dpToPx(activity, adHeight);
        mAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,heightPx));
        bannerLayout.addView(mAdView);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        float scale = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounds, and adds one extra pixel; for example, at density 2.0 the
        // phone banner becomes (int)(50*2+1.5)=101 px high and (int)(320*2+1.5)=641 px wide.
        rootParams.height = (int) (adHeight * scale + 0.5f + 1.0f);
        rootParams.width = (int) (adWidth * scale + 0.5f + 1.0f);
        activity.addContentView(bannerLayout, rootParams);

        // With the APS flag set, the load is handed to loadApsBanner instead of calling
        // mAdView.loadAd directly.
        if (isApsEnable) {
            loadApsBanner();
        } else {
            mAdView.loadAd();
        }

    }

    /**
     * Treats x and y as the banner centre in pixels, measured from the left and bottom edges. For
     * example, x=540, y=100, width=320, height=50 gives leftMargin 380 and bottomMargin 75. It
     * runs on the UI thread because it changes view layout.
     */
    public void setBannerPosition(final float x, final float y, final float width, final float height)
    {
        if (bannerLayout == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                rootParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                rootParams.leftMargin = (int) (x - width / 2);
                rootParams.bottomMargin = (int) (y - height / 2);
                rootParams.width = (int) (width);
                rootParams.height = (int) (height);
                bannerLayout.setLayoutParams(rootParams);
            }
        });
    }

    /**
     * Pins the banner to the top centre below the top safe-area inset that Cocos2dxHelper reports,
     * at full width and 70 dp high.
     */
    public void bannerKeepTopCenter()
    {
        if (bannerLayout == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                rootParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                rootParams.topMargin = (int) Cocos2dxHelper.getSafeArea()[0];
                rootParams.leftMargin = 0;
                float scale = activity.getResources().getDisplayMetrics().density;
                rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 70 dp in pixels, rounded; at density 3.0 this gives (int)(210.5)=210.
                rootParams.height = (int) (70 * scale + 0.5f);
                bannerLayout.setLayoutParams(rootParams);
            }
        });
    }

    /**
     * Mirror of bannerKeepTopCenter: bottom centre, offset by the bottom safe-area inset, full
     * width and 70 dp high.
     */
    public void bannerKeepBottomCenter()
    {
        if (bannerLayout == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                rootParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                rootParams.bottomMargin = (int) Cocos2dxHelper.getSafeArea()[2];
                rootParams.leftMargin = 0;
                final float scale = activity.getResources().getDisplayMetrics().density;
                rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootParams.height = (int) (70 * scale + 0.5f);
                bannerLayout.setLayoutParams(rootParams);
            }
        });
    }

    /**
     * The visibility field is updated even when no container exists yet, so a banner built later
     * by loadBannerAd appears already shown.
     */
    public void showBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "showBannerAd");
                visibility = View.VISIBLE;
                if (bannerLayout != null) bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                visibility = View.INVISIBLE;
                if (bannerLayout != null) bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Creates the interstitial and its listener only once per object lifetime; later calls, from
     * callbacks, retries or reloadAds, reuse the object and only request another load.
     */
    public void loadInterstitialAd()
    {
        if (interstitialUnitId.length() == 0) return;
        if (mInterstitial == null) {
            mInterstitial = new MaxInterstitialAd( interstitialUnitId, activity );
            mInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.i(TAG, "max_int_onAdLoaded");
                    // A successful load ends the retry backoff, so the next failure waits the base
                    // 30 s again.
                    interstitialInterval = 30000; // Reset gap
                    interstitialClicked = 0;
                    activity.analyticsLogEvent("max_int_onAdLoaded");
                }
                @Override
                public void onAdDisplayed(MaxAd ad) {
                    Log.i(TAG, "max_int_onAdDisplayed");
                    activity.analyticsLogEvent("max_int_onAdDisplayed");

                    // interShowing on the activity is true while the full-screen interstitial is
                    // on screen and false after it is hidden or fails to display.
                    activity.interShowing = true;
                    GameApp.notify(activity, "GameAppEvent.Admob.Inter.onAdImpression");
                }
                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.i(TAG, "max_int_onAdHidden");
                    // The next interstitial is requested as soon as the current one closes, so one
                    // is usually ready by the next show call.
                    loadInterstitialAd();
                    activity.analyticsLogEvent("max_int_onAdHidden");

                    activity.interShowing = false;
                    GameApp.notify(activity, "GameAppEvent.Admob.Inter.onAdDismissedFullScreenContent");
                }
                @Override
                public void onAdClicked(MaxAd ad) {
                    Log.i(TAG, "max_int_onAdClicked");
                    activity.analyticsLogEvent("max_int_onAdClicked");
                    interstitialClicked += 1;
                }
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.i(TAG, "max_int_onAdLoadFailed");
                    activity.analyticsLogEvent("max_int_onAdLoadFailed");

                    // Each failure schedules one delayed retry. The posted delay is the current
                    // interval, which is then raised by 10 s until it reaches 90 s, so successive
                    // failures wait 30, 40, 50, …, 90, 90 s.
                    interstitialRunnable = new Runnable() {
                        @Override
                        public void run() {
                            interstitialRunnable = null;
                            loadInterstitialAd();
                        }
                    };

                    mainHandler.postDelayed(interstitialRunnable, interstitialInterval);

                    if (interstitialInterval < 90000) interstitialInterval += 10000;
                }
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.i(TAG, "max_int_onAdDisplayFailed");
                    loadInterstitialAd();
                    activity.analyticsLogEvent("max_int_onAdDisplayFailed");

                    activity.interShowing = false;
                    GameApp.notify(activity, "GameAppEvent.Admob.Inter.onAdFailedToShowFullScreenContent");
                }
            });
        }

        // Unlike the banner path, the APS path here also depends on the static first-load flag;
        // otherwise a plain MAX load is requested.
        if (isApsEnable & isIntFirstLoad) {
            loadApsInt();
        } else {
            mInterstitial.loadAd();
        }
    }

    /**
     * True only when the interstitial object exists and the SDK reports it ready to show.
     */
    public boolean hasInterstitialAd()
    {
        return mInterstitial != null && mInterstitial.isReady();
    }

    /**
     * Reports NotLoad to the game right away when the SDK is not initialized or no interstitial
     * exists, so the caller always receives some answer.
     */
    public void showInterstitialAd() {
        if (!isInitialized || mInterstitial == null) {
            GameApp.notify(activity, "GameAppEvent.Admob.Inter.NotLoad");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because reloadAds can clear mInterstitial between
                // the call and the moment this task runs.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.showAd();
                } else {
                    GameApp.notify(activity, "GameAppEvent.Admob.Inter.NotLoad");
                }
            }
        });
    }

    /**
     * Same create-once, load-every-time pattern as loadInterstitialAd, with its own retry interval
     * and analytics event names.
     */
    public void loadRewardedAd() {
        if (rewardedAdUnitId.length() == 0) return;
        if (rewardedAd == null) {
            // The rewarded object comes from the SDK's getInstance factory for this unit id
            // instead of a constructor.
            rewardedAd = MaxRewardedAd.getInstance( rewardedAdUnitId, activity );
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    Log.i(TAG, "max_rv_onRewardedVideoStarted");
                    activity.analyticsLogEvent("max_reward_onRewardedVideoStarted");
                    // Clears any reward flag left from a previous showing before the new video
                    // plays.
                    getReward = false;
                }
                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    Log.i(TAG, "max_rv_onRewardedVideoCompleted");
                    rewardedAdCompleted = true;
                    activity.analyticsLogEvent("max_reward_onRewardedVideoCompleted");
                }
                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    Log.i(TAG, "max_rv_onUserRewarded");
                    activity.analyticsLogEvent("max_reward_onUserRewarded");
                    getReward = true;
                }
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.i(TAG, "max_rv_onAdLoaded");
                    rewardedAdInterval = 30000;
                    rewardedAdClicked = 0;
                    activity.analyticsLogEvent("max_reward_onAdLoaded");
                }
                @Override
                public void onAdDisplayed(MaxAd ad) {
                    Log.i(TAG, "max_rv_onAdDisplayed");
                    activity.analyticsLogEvent("max_reward_onAdDisplayed");
                }
                @Override
                public void onAdHidden(final MaxAd ad) {
                    Log.i(TAG, "max_rv_onAdHidden");
                    activity.analyticsLogEvent("max_reward_onAdHidden");
                    // The game learns whether the reward was earned only through which dismissal
                    // event it receives here, and the next rewarded ad is then requested.
                    if (getReward) {
                        GameApp.notify(activity, "GameAppEvent.Admob.RewardVideo.onAdDismissedFullScreenContent_UserEarnedReward");
                    } else {
                        GameApp.notify(activity, "GameAppEvent.Admob.RewardVideo.onAdDismissedFullScreenContent");
                    }
                    loadRewardedAd();
                }
                @Override
                public void onAdClicked(MaxAd ad) {
                    Log.i(TAG, "max_rv_onAdClicked");
                    activity.analyticsLogEvent("max_reward_onAdClicked");
                    rewardedAdClicked += 1;
                }
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.i(TAG, "max_rv_onAdLoadFailed");
                    activity.analyticsLogEvent("max_reward_onAdLoadFailed");
                    // Rewarded retry backoff: delays of 30 s rising by 10 s per failure up to 90
                    // s, reset to 30 s by onAdLoaded.
                    rewardedAdRunnable = new Runnable() {
                        @Override
                        public void run() {
                            rewardedAdRunnable = null;
                            loadRewardedAd();
                        }
                    };

                    mainHandler.postDelayed(rewardedAdRunnable, rewardedAdInterval);

                    if (rewardedAdInterval < 90000) rewardedAdInterval += 10000;
                }
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.i(TAG, "max_rv_onAdDisplayFailed");
                    activity.analyticsLogEvent("max_reward_onAdDisplayFailed");
                    // After a display failure, a new load is requested and the game is told that
                    // no rewarded ad was available.
                    loadRewardedAd();
                    GameApp.notify(activity, "GameAppEvent.Admob.RewardVideo.NotLoad");
                }
            });
        }

        if (isApsEnable & isRewardFirstLoad) {
            loadApsReward();
        } else {
            rewardedAd.loadAd();
        }
    }

    public boolean hasRewardAd()
    {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Stores the caller's tag and clears the completion flag before anything else, then reports
     * NotLoad if the SDK is not initialized yet; otherwise readiness is checked and the ad shown
     * on the UI thread.
     */
    public void showRewardedAd( String notify ) {
        mMethod = notify;
        rewardedAdCompleted = false;
        if (!isInitialized) {
            GameApp.notify(activity, "GameAppEvent.Admob.RewardVideo.NotLoad");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread just before showAd, and "reward_ready" or
                // "reward_not_ready" is logged to match the outcome.
                if ( hasRewardAd() ) {
                    activity.analyticsLogEvent("reward_ready");
                    activity.analyticsLogEvent("call_show_reward");
                    rewardedAd.showAd();
                } else {
                    activity.analyticsLogEvent("reward_not_ready");
                    GameApp.notify(activity, "GameAppEvent.Admob.RewardVideo.NotLoad");
                }
            }
        });
    }

    /**
     * Returns the stored impression interval field as is.
     */
    public int impressionInterval() { return impressionInterval; }

    /**
     * Cancels pending load retries while the activity is paused. The runnable fields are left set,
     * which is how onResume knows a retry was still waiting.
     */
    public void onPause() {
        Log.i(TAG, "onPause");
        if (!isInitialized) return;
        if (interstitialRunnable != null) mainHandler.removeCallbacks(interstitialRunnable);
        if (rewardedAdRunnable != null) mainHandler.removeCallbacks(rewardedAdRunnable);
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        if (!isInitialized) return;
        // A retry that already ran cleared its own field, so only retries cancelled by onPause
        // lead to an immediate reload here, posted to the UI thread.
        if (interstitialRunnable != null) {
            interstitialRunnable = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadInterstitialAd();
                }
            });
        }
        // Restart a rewarded retry that onPause cancelled
        if (rewardedAdRunnable != null) {
            rewardedAdRunnable = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRewardedAd();
                }
            });
        }
    }

    /**
     * Destroys the banner view and the interstitial; skipped entirely before the SDK is
     * initialized.
     */
    public void onDestroy() {
        if (!isInitialized) return;
        mAdView.destroy();
        mInterstitial.destroy();
    }

    /**
     * Forces fresh ad objects for every format, and does nothing before initialization.
     */
    public void reloadAds() {
        if (!isInitialized) return;

        // Dropping the references makes the next load calls build new ad objects with fresh
        // listeners; the old interstitial is destroyed first.
        if (mInterstitial != null) mInterstitial.destroy();
        mInterstitial = null;
        rewardedAd = null;

        // Reloading in this order rebuilds the banner container and view, then creates a new
        // interstitial and requests a new rewarded object, because their references were cleared
        // just above.
        Runnable reloadRunnable = new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
                loadInterstitialAd();
                loadRewardedAd();
            }
        };

        // Posting with a 10 ms delay runs the reload on the main looper after the current work
        // finishes, instead of inside the caller's stack.
        mainHandler.postDelayed(reloadRunnable, 10);
    }

    /**
     * Classifies the display by the ratio of its short side to its long side, using the real
     * full-screen metrics. For example, 1080x2400 gives 0.45 and returns SCEEN_LONG, and 1536x2048
     * gives 0.75 and returns SCEEN_PAD.
     */
    public int getSceenType(){

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Taking the min and max of the two dimensions makes the ratio the same in portrait and
        // landscape and keeps it at or below 1.
        int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        int height = dm.heightPixels < dm.widthPixels ? dm.widthPixels : dm.heightPixels;
        double scale = (double) width / (double) height;
        Log.d(TAG,"width, "+width);
        Log.d(TAG,"height, "+height);
        Log.d(TAG,"scale, "+scale);

        // Ratios above the upper threshold count as pad and those below the lower threshold as
        // long; anything between them, including the bounds themselves, is short.
        if (scale > 0.562793121417404900){
            return SCEEN_PAD; // pad
        }else if (scale < 0.562207183758459100){
            return SCEEN_LONG; // long
        }else {
            return SCEEN_SHORT; // short
        }
    }

    /**
     * These four APS hooks return at once; they are called only when isApsEnable is set.
     */
    private void initialApsSdk() {
        return;
    }

    private void loadApsBanner() {
        return;
    }

    private void loadApsInt() {
        return;
    }

    private void loadApsReward() {
        return;
    }
}
