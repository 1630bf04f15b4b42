/*
 * Builds and controls one bottom-anchored AdMob banner for a BaseAppActivity. init creates the
 * AdView, attaches the ad listener and a paid-event listener, wraps the view in a LinearLayout
 * added over the activity content, and then sets initDone. load, show and hide do nothing until
 * that flag is set, and onDestroy clears it again. show and hide change the layout's visibility on
 * the UI thread. Paid events are sent to Adjust as ad revenue and also passed to Taichi.
 */
package game.sdk;

import static game.BaseAppActivity.PrintLog;
import static game.BaseAppActivity.analyticsLogEvent;
import static game.BaseAppActivity.getBannerHeight;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import game.BaseAppActivity;

public class AdmobBanner {

    public final String TAG = "[AdmobBanner]";
    /**
     * While false, init replaces bannerUnitId with the value app.getMetaData returns for
     * ADMOB_BANNER_ID.
     */
    boolean isTest = false;
    public AdView mAdView = null;
    public LinearLayout bannerLayout = null;
    public BaseAppActivity app = null;
    public String bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
    private int visibility = View.INVISIBLE;//横幅广告默认隐藏
    public int bannerClicked = 0;//广告点击次数，便于点击超过一次时统计事件

    public String getBannerID() {
        return app.getMetaData("ADMOB_BANNER_ID");
    }


    public void init(BaseAppActivity context) {
        app = context;
        // A null activity leaves the banner uninitialised, so initDone stays false and load, show
        // and hide stay no-ops.
        if (app == null)
            return;
        if (!isTest) {
            bannerUnitId = getBannerID();
        }
        PrintLog("[AdmobBanner]banner id=[%s]", bannerUnitId);

        mAdView = new AdView(app);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerUnitId);
        mAdView.setAdListener(adListener);
        mAdView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                PrintLog("[AdmobBanner]onPaidEvent");
                analyticsLogEvent("admob_ban_payEvent");

                ResponseInfo responseInfo = mAdView.getResponseInfo();
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // The value arrives in micros, so it is divided by 1,000,000: for example, 2500
                // micros become 0.0025 in the reported currency.
                adRevenue.setRevenue(((double) adValue.getValueMicros()) / 1000000.0d, adValue.getCurrencyCode());
                adRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo.getAdSourceName());
                Adjust.trackAdRevenue(adRevenue);

                PrintLog("[AdmobBanner]Adjust.trackAdRevenue");

                Taichi.getInstance().logTaichi(adValue);

            }
        });

        bannerLayout = new LinearLayout(app);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        bannerLayout.setVisibility(visibility);


        // The width fills the parent, and the height is then replaced by getBannerHeight() instead
        // of wrapping the ad view.
        FrameLayout.LayoutParams eventParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom centre.
        eventParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        eventParams.height = getBannerHeight();

        // The layout is added as an extra content view over the existing one, and the AdView goes
        // inside it. show and hide toggle the layout's visibility, not the AdView's.
        app.addContentView(bannerLayout, eventParams);
        bannerLayout.addView(mAdView);


        // Set last, so load, show and hide act only once the AdView and layout both exist.
        initDone = true;
    }

    public void load() {
        if (!initDone)
            return;

        try {
            if (mAdView != null) {
                // Builds a fresh AdRequest on each call; the same AdView is reused.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } catch (Exception exception) {

        }
    }


    public void show() {
        if (!initDone)
            return;

        if (app == null)
            return;

        app.runOnUiThread(() -> {
            // The field is also written on the UI thread, so it and the layout change together. If
            // bannerLayout is null, only the field changes.
            visibility = View.VISIBLE;
            if (bannerLayout != null) {
                PrintLog("[AdmobBanner]showBannerAd");

                bannerLayout.setVisibility(visibility);
            }
        });

    }

    public void hide() {
        if (!initDone)
            return;
        if (app == null)
            return;

        app.runOnUiThread(() -> {
            visibility = View.INVISIBLE;
            if (bannerLayout != null) {
                PrintLog("[AdmobBanner]hideBannerAd");
                bannerLayout.setVisibility(visibility);
            }
        });

    }

    /**
     * Clearing initDone first makes later load, show and hide calls return early instead of
     * touching the destroyed AdView.
     */
    public void onDestroy() {
        initDone = false;
        if (mAdView != null) {
            PrintLog("[AdmobBanner]onDestroy");
            mAdView.destroy();
        }
    }

    boolean initDone = false;


    public AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();

            PrintLog("[AdmobBanner]admob_banner_onAdClosed");

            analyticsLogEvent("admob_banner_onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            PrintLog("[AdmobBanner]admob_banner_onAdFailedToLoad" + error);

            analyticsLogEvent("admob_banner_onAdFailedToLoad");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            PrintLog("[AdmobBanner]admob_banner_onAdOpened");
            analyticsLogEvent("admob_banner_onAdOpened");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            PrintLog("[AdmobBanner]admob_banner_onAdLoaded");
            analyticsLogEvent("admob_banner_onAdLoaded");
            // Each newly loaded ad resets the counter, so the extra click event counts repeat
            // clicks per loaded ad.
            bannerClicked = 0;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            PrintLog("[AdmobBanner]admob_banner_onAdClicked");
            analyticsLogEvent("admob_banner_onAdClicked");

            // Second and later clicks on the same loaded ad also log an extra event. For example,
            // clicks 1, 2 and 3 give counts 1, 2 and 3, and the extra event fires on 2 and 3.
            bannerClicked = bannerClicked + 1;

            if (bannerClicked > 1)
                analyticsLogEvent("max_banner_onAdClicked_more");

        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            PrintLog("[AdmobBanner]admob_banner_onAdImpression");
            analyticsLogEvent("admob_banner_onAdImpression");
        }
    };

}
