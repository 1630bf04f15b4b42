/*
 * A lazily created singleton SDKClass that forwards banner, interstitial and rewarded-ad calls to
 * the Max singleton. init stores the activity and hands it to Max, and initMax then runs Max's own
 * init and sets usingMax. Resume and pause are forwarded only when CheckAD.isMax() is true, but
 * destroy is always forwarded.
 */
package game.sdk;

import android.content.Context;

import game.BaseAppActivity;
import game.CheckAD;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;

public class Applovin extends SDKClass {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    static Applovin instance = null;
    BaseAppActivity app = null;

    public boolean usingMax = false;

    public static Applovin getInstance() {
        if (instance == null) {
            instance = new Applovin();
        }
        return instance;
    }

    public void init(Context activity) {
        // The Context must be a BaseAppActivity, and the cast on the next line also needs an
        // AppActivity; otherwise a ClassCastException is thrown.
        app = (BaseAppActivity)activity;
        app.PrintLog("[Applovin]init");

        Max.getInstance().activity = (AppActivity)app;
    }

    public void initMax() {
        Max.getInstance().init((AppActivity)app);
        // Set only after Max's init call returns.
        usingMax = true;
    }

    public void showBanner() {
        Max.getInstance().showBannerAd();
    }

    public void hideBanner() {
        Max.getInstance().hideBannerAd();
    }

    public void showInterstitial() {
        Max.getInstance().showInterstitialAd();
    }

    public void loadInterstitial() {
        Max.getInstance().loadInterstitialAd();
    }

    public boolean hasInterstitial() {
        return Max.getInstance().hasInterstitialAd();
    }

    public void loadRewardVideo() {
        Max.getInstance().loadRewardedAd();
    }

    public void showRewardVideo() {
        // The rewarded ad is always shown with an empty string argument.
        Max.getInstance().showRewardedAd("");
    }

    public boolean hasRewardVideo() {
        return Max.getInstance().hasRewardAd();
    }

    public void onResume() {
        if (CheckAD.isMax()) {
            Max.getInstance().onResume();
        }
    }

    public void onPause() {
        if (CheckAD.isMax()) {
            Max.getInstance().onPause();
        }
    }

    public void onDestroy() {
        // Unlike onResume and onPause, this call is not gated by CheckAD.isMax().
        Max.getInstance().onDestroy();
    }
}
