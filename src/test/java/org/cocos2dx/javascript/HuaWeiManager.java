/*
 * Records each callback delivered to it by name, so tests can check which ones arrived. Each
 * public static method takes one String and hands its own name and that argument to on. on prints
 * the call and appends "name(arg)" to the shared calls list, which got searches by name. The list
 * lives as long as the JVM, so GameHost.reset clears it before each test.
 */
package org.cocos2dx.javascript;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The caller's receiver of the ad SDK's callbacks (callCocosUnityMethod reaches a static method of
 * this name on this class): each call is recorded as "name(arg)" and printed.
 */
public class HuaWeiManager {
    /**
     * Every recorded call in arrival order, as "name(arg)". Because it is a CopyOnWriteArrayList,
     * an add from another thread during got's loop does not throw ConcurrentModificationException;
     * the loop walks the snapshot taken when it began.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Builds the record by plain concatenation, so a null arg is stored as "name(null)" and an
     * empty one as "name()". It is package-private, so recording goes through this class's methods
     * or code in its package.
     */
    static void on(String name, String arg) {
        String call = name + "(" + arg + ")";
        System.out.println("HuaWeiManager." + call);
        calls.add(call);
    }

    /** Whether a callback of this name has arrived. */
    public static boolean got(String name) {
        // Matches the name followed by "(", so got("onAdLoaded_banner_callback") does not match
        // "onAdLoaded_banner_callback_gp(...)", and a bare prefix such as "MaxAdHelper_Banner"
        // matches nothing. The first match returns true, and an empty list gives false.
        for (String call : calls) {
            if (call.startsWith(name + "(")) return true;
        }
        return false;
    }

    /**
     * The record name is typed again as a string rather than taken from the method, so the two
     * must be kept equal by hand: AdMediateManager_bannerLoad("x") adds
     * "AdMediateManager_bannerLoad(x)". Because got needs "(" right after the name,
     * got("AdMediateManager_bannerLoad") is not set by the bannerLoadCache, bannerLoadFail or
     * bannerLoadSuccess records.
     */
    public static void AdMediateManager_bannerLoad(String arg) { on("AdMediateManager_bannerLoad", arg); }
    public static void AdMediateManager_bannerLoadCache(String arg) { on("AdMediateManager_bannerLoadCache", arg); }
    public static void AdMediateManager_bannerLoadFail(String arg) { on("AdMediateManager_bannerLoadFail", arg); }
    public static void AdMediateManager_bannerLoadSuccess(String arg) { on("AdMediateManager_bannerLoadSuccess", arg); }
    public static void AdMediateManager_bannerShow(String arg) { on("AdMediateManager_bannerShow", arg); }
    /**
     * interLoad, interLoadFail and interLoadSuccess share a prefix, and got tells them apart only
     * by the "(" that follows each name; interClosed and interShow record like the rest.
     */
    public static void AdMediateManager_interClosed(String arg) { on("AdMediateManager_interClosed", arg); }
    public static void AdMediateManager_interLoad(String arg) { on("AdMediateManager_interLoad", arg); }
    public static void AdMediateManager_interLoadFail(String arg) { on("AdMediateManager_interLoadFail", arg); }
    public static void AdMediateManager_interLoadSuccess(String arg) { on("AdMediateManager_interLoadSuccess", arg); }
    public static void AdMediateManager_interShow(String arg) { on("AdMediateManager_interShow", arg); }
    /**
     * Nothing here looks at the argument's content; an empty argument is recorded as
     * "AdMobOpenManager_onAdDismissed()", which got("AdMobOpenManager_onAdDismissed") still finds.
     */
    public static void AdMobOpenManager_onAdDismissed(String arg) { on("AdMobOpenManager_onAdDismissed", arg); }
    public static void AdMobOpenManager_onAdFailedToLoad(String arg) { on("AdMobOpenManager_onAdFailedToLoad", arg); }
    public static void AdMobOpenManager_onAdFailedToShow(String arg) { on("AdMobOpenManager_onAdFailedToShow", arg); }
    public static void AdMobOpenManager_onAdLoaded(String arg) { on("AdMobOpenManager_onAdLoaded", arg); }
    public static void AdMobOpenManager_onAdShowed(String arg) { on("AdMobOpenManager_onAdShowed", arg); }
    /**
     * Each MaxAdHelper_Banner_ callback adds its own entry, so a load followed by a display leaves
     * two records in that order: "MaxAdHelper_Banner_onAdLoaded(...)", then
     * "MaxAdHelper_Banner_onAdDisplayed(...)".
     */
    public static void MaxAdHelper_Banner_onAdClicked(String arg) { on("MaxAdHelper_Banner_onAdClicked", arg); }
    public static void MaxAdHelper_Banner_onAdCollapsed(String arg) { on("MaxAdHelper_Banner_onAdCollapsed", arg); }
    public static void MaxAdHelper_Banner_onAdDisplayFailed(String arg) { on("MaxAdHelper_Banner_onAdDisplayFailed", arg); }
    public static void MaxAdHelper_Banner_onAdDisplayed(String arg) { on("MaxAdHelper_Banner_onAdDisplayed", arg); }
    public static void MaxAdHelper_Banner_onAdExpanded(String arg) { on("MaxAdHelper_Banner_onAdExpanded", arg); }
    public static void MaxAdHelper_Banner_onAdHidden(String arg) { on("MaxAdHelper_Banner_onAdHidden", arg); }
    /**
     * onAdLoadFailed and onAdLoaded differ after "onAdLoad", so neither record satisfies got for
     * the other.
     */
    public static void MaxAdHelper_Banner_onAdLoadFailed(String arg) { on("MaxAdHelper_Banner_onAdLoadFailed", arg); }
    public static void MaxAdHelper_Banner_onAdLoaded(String arg) { on("MaxAdHelper_Banner_onAdLoaded", arg); }
    /**
     * The six Inter_ callbacks reuse the Banner_ event names without onAdCollapsed and
     * onAdExpanded; only the Inter_ part keeps "MaxAdHelper_Inter_onAdHidden(...)" apart from
     * "MaxAdHelper_Banner_onAdHidden(...)".
     */
    public static void MaxAdHelper_Inter_onAdClicked(String arg) { on("MaxAdHelper_Inter_onAdClicked", arg); }
    public static void MaxAdHelper_Inter_onAdDisplayFailed(String arg) { on("MaxAdHelper_Inter_onAdDisplayFailed", arg); }
    public static void MaxAdHelper_Inter_onAdDisplayed(String arg) { on("MaxAdHelper_Inter_onAdDisplayed", arg); }
    public static void MaxAdHelper_Inter_onAdHidden(String arg) { on("MaxAdHelper_Inter_onAdHidden", arg); }
    public static void MaxAdHelper_Inter_onAdLoadFailed(String arg) { on("MaxAdHelper_Inter_onAdLoadFailed", arg); }
    public static void MaxAdHelper_Inter_onAdLoaded(String arg) { on("MaxAdHelper_Inter_onAdLoaded", arg); }
    /**
     * The Rewarded_ set has nine callbacks: the six Inter_ event names plus
     * onRewardedVideoCompleted, onRewardedVideoStarted and onUserRewarded, each recorded under the
     * Rewarded_ name.
     */
    public static void MaxAdHelper_Rewarded_onAdClicked(String arg) { on("MaxAdHelper_Rewarded_onAdClicked", arg); }
    public static void MaxAdHelper_Rewarded_onAdDisplayFailed(String arg) { on("MaxAdHelper_Rewarded_onAdDisplayFailed", arg); }
    public static void MaxAdHelper_Rewarded_onAdDisplayed(String arg) { on("MaxAdHelper_Rewarded_onAdDisplayed", arg); }
    public static void MaxAdHelper_Rewarded_onAdHidden(String arg) { on("MaxAdHelper_Rewarded_onAdHidden", arg); }
    public static void MaxAdHelper_Rewarded_onAdLoadFailed(String arg) { on("MaxAdHelper_Rewarded_onAdLoadFailed", arg); }
    public static void MaxAdHelper_Rewarded_onAdLoaded(String arg) { on("MaxAdHelper_Rewarded_onAdLoaded", arg); }
    public static void MaxAdHelper_Rewarded_onRewardedVideoCompleted(String arg) { on("MaxAdHelper_Rewarded_onRewardedVideoCompleted", arg); }
    public static void MaxAdHelper_Rewarded_onRewardedVideoStarted(String arg) { on("MaxAdHelper_Rewarded_onRewardedVideoStarted", arg); }
    public static void MaxAdHelper_Rewarded_onUserRewarded(String arg) { on("MaxAdHelper_Rewarded_onUserRewarded", arg); }
    /**
     * Names run in ASCII order, capitalized ones first, so a new callback has one place to go;
     * position has no effect on what is recorded or on how got finds it.
     */
    public static void adNotInit(String arg) { on("adNotInit", arg); }
    public static void admob_ban_load(String arg) { on("admob_ban_load", arg); }
    public static void admob_init_completed(String arg) { on("admob_init_completed", arg); }
    public static void admob_int_load(String arg) { on("admob_int_load", arg); }
    /**
     * The login, user-data and token callbacks come in success and failure pairs: googleReview
     * ends in Fail and initHWRemoteConfig in Failure, the rest in Failed. got on one name of a
     * pair is never set by the other, since the two names differ before the "(".
     */
    public static void deleteUserDataFailed(String arg) { on("deleteUserDataFailed", arg); }
    public static void deleteUserDataSuccess(String arg) { on("deleteUserDataSuccess", arg); }
    public static void facebookLoginFailed(String arg) { on("facebookLoginFailed", arg); }
    public static void facebookLoginSuccess(String arg) { on("facebookLoginSuccess", arg); }
    public static void getUserDataFailed(String arg) { on("getUserDataFailed", arg); }
    public static void getUserDataSuccess(String arg) { on("getUserDataSuccess", arg); }
    public static void getUserTokenFailed(String arg) { on("getUserTokenFailed", arg); }
    public static void getUserTokenSuccess(String arg) { on("getUserTokenSuccess", arg); }
    public static void googleLoginFailed(String arg) { on("googleLoginFailed", arg); }
    public static void googleLoginSuccess(String arg) { on("googleLoginSuccess", arg); }
    public static void googleReviewFail(String arg) { on("googleReviewFail", arg); }
    public static void googleReviewSuccess(String arg) { on("googleReviewSuccess", arg); }
    /**
     * These record the same way as the ad callbacks; nothing in this class tells a config callback
     * from an ad one except its name.
     */
    public static void initHWRemoteConfigFailure(String arg) { on("initHWRemoteConfigFailure", arg); }
    public static void initHWRemoteConfigSuccess(String arg) { on("initHWRemoteConfigSuccess", arg); }
    public static void lineLoginFailed(String arg) { on("lineLoginFailed", arg); }
    public static void lineLoginSuccess(String arg) { on("lineLoginSuccess", arg); }
    /**
     * The onAd..._callback names carry a suffix after the event, such as _banner_callback or
     * _banner_callback_gp; got("onAdClicked_banner_callback") finds only the first, because the
     * other record has "_gp" where got needs "(".
     */
    public static void onAdClick_open_screen_callback(String arg) { on("onAdClick_open_screen_callback", arg); }
    public static void onAdClicked_banner_YandexAdHelper(String arg) { on("onAdClicked_banner_YandexAdHelper", arg); }
    public static void onAdClicked_banner_callback(String arg) { on("onAdClicked_banner_callback", arg); }
    public static void onAdClicked_banner_callback_gp(String arg) { on("onAdClicked_banner_callback_gp", arg); }
    public static void onAdClicked_inter_YandexAdHelper(String arg) { on("onAdClicked_inter_YandexAdHelper", arg); }
    public static void onAdClicked_interstitial_callback(String arg) { on("onAdClicked_interstitial_callback", arg); }
    public static void onAdClosed_banner_callback(String arg) { on("onAdClosed_banner_callback", arg); }
    public static void onAdClosed_banner_callback_gp(String arg) { on("onAdClosed_banner_callback_gp", arg); }
    public static void onAdClosed_interstitial_callback(String arg) { on("onAdClosed_interstitial_callback", arg); }
    public static void onAdClosed_interstitial_callback_gp(String arg) { on("onAdClosed_interstitial_callback_gp", arg); }
    /**
     * Long names such as this one are spelled in full in both the method and the string; if the
     * two ever differ, the call is filed under the string's spelling, not the method's.
     */
    public static void onAdDismissedFullScreenContent_rewardAd_callback_gp(String arg) { on("onAdDismissedFullScreenContent_rewardAd_callback_gp", arg); }
    public static void onAdDismissed_inter_YandexAdHelper(String arg) { on("onAdDismissed_inter_YandexAdHelper", arg); }
    public static void onAdDismissed_open_screen_callback(String arg) { on("onAdDismissed_open_screen_callback", arg); }
    public static void onAdFailedToLoad_banner_YandexAdHelper(String arg) { on("onAdFailedToLoad_banner_YandexAdHelper", arg); }
    public static void onAdFailedToLoad_banner_callback_gp(String arg) { on("onAdFailedToLoad_banner_callback_gp", arg); }
    public static void onAdFailedToLoad_inter_YandexAdHelper(String arg) { on("onAdFailedToLoad_inter_YandexAdHelper", arg); }
    public static void onAdFailedToLoad_interstitial_callback_gp(String arg) { on("onAdFailedToLoad_interstitial_callback_gp", arg); }
    public static void onAdFailedToLoad_open_screen_callback(String arg) { on("onAdFailedToLoad_open_screen_callback", arg); }
    public static void onAdFailedToLoad_rewardAd_callback_gp(String arg) { on("onAdFailedToLoad_rewardAd_callback_gp", arg); }
    public static void onAdFailedToShowFullScreenContent_interstitial_callback_gp(String arg) { on("onAdFailedToShowFullScreenContent_interstitial_callback_gp", arg); }
    public static void onAdFailedToShowFullScreenContent_rewardAd_callback_gp(String arg) { on("onAdFailedToShowFullScreenContent_rewardAd_callback_gp", arg); }
    public static void onAdFailed_banner_callback(String arg) { on("onAdFailed_banner_callback", arg); }
    public static void onAdFailed_interstitial_callback(String arg) { on("onAdFailed_interstitial_callback", arg); }
    /**
     * Repeated deliveries are not merged: two impressions leave two identical
     * "onAdImpression_banner_callback(...)" entries, and got stays true.
     */
    public static void onAdImpression_banner_callback(String arg) { on("onAdImpression_banner_callback", arg); }
    public static void onAdImpression_interstitial_callback(String arg) { on("onAdImpression_interstitial_callback", arg); }
    public static void onAdLeave_banner_callback(String arg) { on("onAdLeave_banner_callback", arg); }
    public static void onAdLeave_interstitial_callback(String arg) { on("onAdLeave_interstitial_callback", arg); }
    public static void onAdLoaded_banner_YandexAdHelper(String arg) { on("onAdLoaded_banner_YandexAdHelper", arg); }
    public static void onAdLoaded_banner_callback(String arg) { on("onAdLoaded_banner_callback", arg); }
    public static void onAdLoaded_banner_callback_gp(String arg) { on("onAdLoaded_banner_callback_gp", arg); }
    public static void onAdLoaded_inter_YandexAdHelper(String arg) { on("onAdLoaded_inter_YandexAdHelper", arg); }
    public static void onAdLoaded_interstitial_callback(String arg) { on("onAdLoaded_interstitial_callback", arg); }
    public static void onAdLoaded_interstitial_callback_gp(String arg) { on("onAdLoaded_interstitial_callback_gp", arg); }
    public static void onAdLoaded_open_screen_callback(String arg) { on("onAdLoaded_open_screen_callback", arg); }
    public static void onAdLoaded_rewardAd_callback_gp(String arg) { on("onAdLoaded_rewardAd_callback_gp", arg); }
    public static void onAdOpened_banner_callback(String arg) { on("onAdOpened_banner_callback", arg); }
    public static void onAdOpened_banner_callback_gp(String arg) { on("onAdOpened_banner_callback_gp", arg); }
    public static void onAdOpened_interstitial_callback(String arg) { on("onAdOpened_interstitial_callback", arg); }
    public static void onAdOpened_interstitial_callback_gp(String arg) { on("onAdOpened_interstitial_callback_gp", arg); }
    public static void onAdShowedFullScreenContent_rewardAd_callback_gp(String arg) { on("onAdShowedFullScreenContent_rewardAd_callback_gp", arg); }
    public static void onAdShowed_open_screen_callback(String arg) { on("onAdShowed_open_screen_callback", arg); }
    public static void onAdShown_inter_YandexAdHelper(String arg) { on("onAdShown_inter_YandexAdHelper", arg); }
    /**
     * The onBanner... names mix _unity and _mopub suffixes; the suffix is part of the recorded
     * name, so "onBannerLoaded_banner_callback_mopub(...)" and
     * "onBannerLoaded_banner_callback_unity(...)" are separate records.
     */
    public static void onBannerClick_banner_callback_unity(String arg) { on("onBannerClick_banner_callback_unity", arg); }
    public static void onBannerClicked_banner_callback_mopub(String arg) { on("onBannerClicked_banner_callback_mopub", arg); }
    public static void onBannerCollapsed_banner_callback_mopub(String arg) { on("onBannerCollapsed_banner_callback_mopub", arg); }
    public static void onBannerExpanded_banner_callback_mopub(String arg) { on("onBannerExpanded_banner_callback_mopub", arg); }
    public static void onBannerFailedToLoad_banner_callback_unity(String arg) { on("onBannerFailedToLoad_banner_callback_unity", arg); }
    public static void onBannerFailed_banner_callback_mopub(String arg) { on("onBannerFailed_banner_callback_mopub", arg); }
    public static void onBannerLeftApplication_banner_callback_unity(String arg) { on("onBannerLeftApplication_banner_callback_unity", arg); }
    public static void onBannerLoaded_banner_callback_mopub(String arg) { on("onBannerLoaded_banner_callback_mopub", arg); }
    public static void onBannerLoaded_banner_callback_unity(String arg) { on("onBannerLoaded_banner_callback_unity", arg); }
    /**
     * onGetDeckPro and onGetDeckProFailed show why got appends "(": a bare
     * startsWith("onGetDeckPro") would also count the Failed record.
     */
    public static void onGetDeckPro(String arg) { on("onGetDeckPro", arg); }
    public static void onGetDeckProFailed(String arg) { on("onGetDeckProFailed", arg); }
    public static void onHwLoginFailed(String arg) { on("onHwLoginFailed", arg); }
    public static void onHwLoginSucceed(String arg) { on("onHwLoginSucceed", arg); }
    /**
     * The YandexAdHelper names put the helper last, after the event and banner or inter, unlike
     * the MaxAdHelper_ names that lead with it; got must be given the full name in that order.
     */
    public static void onImpression_banner_YandexAdHelper(String arg) { on("onImpression_banner_YandexAdHelper", arg); }
    public static void onImpression_inter_YandexAdHelper(String arg) { on("onImpression_inter_YandexAdHelper", arg); }
    /**
     * There is no _callback part in this name, so its record is just
     * "onInitializationFinished_mopub(arg)".
     */
    public static void onInitializationFinished_mopub(String arg) { on("onInitializationFinished_mopub", arg); }
    public static void onInterstitialClicked_interstitial_callback_mopub(String arg) { on("onInterstitialClicked_interstitial_callback_mopub", arg); }
    public static void onInterstitialDismissed_interstitial_callback_mopub(String arg) { on("onInterstitialDismissed_interstitial_callback_mopub", arg); }
    public static void onInterstitialFailed_interstitial_callback_mopub(String arg) { on("onInterstitialFailed_interstitial_callback_mopub", arg); }
    public static void onInterstitialLoaded_interstitial_callback_mopub(String arg) { on("onInterstitialLoaded_interstitial_callback_mopub", arg); }
    public static void onLeftApplication_banner_YandexAdHelper(String arg) { on("onLeftApplication_banner_YandexAdHelper", arg); }
    public static void onLeftApplication_inter_YandexAdHelper(String arg) { on("onLeftApplication_inter_YandexAdHelper", arg); }
    public static void onReturnedToApplication_banner_YandexAdHelper(String arg) { on("onReturnedToApplication_banner_YandexAdHelper", arg); }
    public static void onReturnedToApplication_inter_YandexAdHelper(String arg) { on("onReturnedToApplication_inter_YandexAdHelper", arg); }
    /**
     * The onRewardAd..._rewardAd_callback names and the onRewardedAd..._rewardAd_callback_mopub
     * names differ in "Reward" against "Rewarded", so a lookup of one never returns the other.
     */
    public static void onRewardAdClosed_rewardAd_callback(String arg) { on("onRewardAdClosed_rewardAd_callback", arg); }
    public static void onRewardAdFailedToLoad_rewardAd_callback(String arg) { on("onRewardAdFailedToLoad_rewardAd_callback", arg); }
    public static void onRewardAdFailedToShow_rewardAd_callback(String arg) { on("onRewardAdFailedToShow_rewardAd_callback", arg); }
    public static void onRewardAdOpened_rewardAd_callback(String arg) { on("onRewardAdOpened_rewardAd_callback", arg); }
    public static void onRewardedAdClicked_rewardAd_callback_mopub(String arg) { on("onRewardedAdClicked_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdClosed_rewardAd_callback_mopub(String arg) { on("onRewardedAdClosed_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdCompleted_rewardAd_callback_mopub(String arg) { on("onRewardedAdCompleted_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdLoadFailure_rewardAd_callback_mopub(String arg) { on("onRewardedAdLoadFailure_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdLoadSuccess_rewardAd_callback_mopub(String arg) { on("onRewardedAdLoadSuccess_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdShowError_rewardAd_callback_mopub(String arg) { on("onRewardedAdShowError_rewardAd_callback_mopub", arg); }
    public static void onRewardedAdStarted_rewardAd_callback_mopub(String arg) { on("onRewardedAdStarted_rewardAd_callback_mopub", arg); }
    public static void onRewardedLoaded_rewardAd_callback(String arg) { on("onRewardedLoaded_rewardAd_callback", arg); }
    /**
     * onRewarded_rewardAd_callback sorts after onRewardedLoaded_rewardAd_callback because "_"
     * comes after capital letters in ASCII.
     */
    public static void onRewarded_rewardAd_callback(String arg) { on("onRewarded_rewardAd_callback", arg); }
    public static void onUnityAdsAdLoaded_interstitial_callback_unity(String arg) { on("onUnityAdsAdLoaded_interstitial_callback_unity", arg); }
    public static void onUnityAdsAdLoaded_rewardAd_callback_unity(String arg) { on("onUnityAdsAdLoaded_rewardAd_callback_unity", arg); }
    /**
     * The three onUnityAdsFinish outcomes, COMPLETED, ERROR and SKIPPED, are separate methods and
     * records, so a test checks one outcome by its full name.
     */
    public static void onUnityAdsError(String arg) { on("onUnityAdsError", arg); }
    public static void onUnityAdsFailedToLoad_interstitial_callback_unity(String arg) { on("onUnityAdsFailedToLoad_interstitial_callback_unity", arg); }
    public static void onUnityAdsFailedToLoad_rewardAd_callback_unity(String arg) { on("onUnityAdsFailedToLoad_rewardAd_callback_unity", arg); }
    public static void onUnityAdsFinishCOMPLETED(String arg) { on("onUnityAdsFinishCOMPLETED", arg); }
    public static void onUnityAdsFinishERROR(String arg) { on("onUnityAdsFinishERROR", arg); }
    public static void onUnityAdsFinishSKIPPED(String arg) { on("onUnityAdsFinishSKIPPED", arg); }
    public static void onUnityAdsReady(String arg) { on("onUnityAdsReady", arg); }
    public static void onUnityAdsShowComplete_interstitial_callback_unity(String arg) { on("onUnityAdsShowComplete_interstitial_callback_unity", arg); }
    public static void onUnityAdsShowFailure_interstitial_callback_unity(String arg) { on("onUnityAdsShowFailure_interstitial_callback_unity", arg); }
    public static void onUnityAdsStart(String arg) { on("onUnityAdsStart", arg); }
    public static void onUserEarnedReward_rewardAd_callback_gp(String arg) { on("onUserEarnedReward_rewardAd_callback_gp", arg); }
    /**
     * The update pairs close the class; any callback added after them records the same way, as
     * long as its string matches its name.
     */
    public static void updateUserDataFailed(String arg) { on("updateUserDataFailed", arg); }
    public static void updateUserDataSuccess(String arg) { on("updateUserDataSuccess", arg); }
    public static void updateUserTokenFailed(String arg) { on("updateUserTokenFailed", arg); }
    public static void updateUserTokenSuccess(String arg) { on("updateUserTokenSuccess", arg); }
}
