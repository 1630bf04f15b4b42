/*
 * Routes the game's SDK requests to concrete SDK singletons. loadSDKClass registers each
 * integration in SDKWrapper's sdkClasses list, after whatever the base class registers. Every
 * banner, interstitial and reward-video method asks CheckAD.isMax() on each call. When it is true,
 * the call goes to Applovin; otherwise it goes to the matching Admob sub-object (banner, inter or
 * rewardVideo). The network choice is never stored. Notification and remote-config calls forward
 * to their singletons with no switch.
 */
package game;

import game.sdk.Admob;
import game.sdk.Applovin;
import game.sdk.MarketCom;
import game.sdk.Notification;
import game.sdk.RemoteConf;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;

public class SDKManager extends BaseSDKManager {
    public SDKManager(AppActivity activity)
    {
        super(activity);


    }

    @Override
    public String getFirstLaunchPlayMode()
    {
        // Always returns the empty string, whatever the state.
        return "";
    }


    @Override
    public void loadSDKClass() {
        super.loadSDKClass();

        // Entries sit in sdkClasses in the order they are added here. For the singletons whose
        // code appears here (AdjustSDK, Admob), getInstance() lazily creates one shared object.
        // The object registered here is therefore the same one that the direct calls below reach.
        SDKWrapper.getInstance().sdkClasses.add(game.sdk.Firebase.getInstance());
        SDKWrapper.getInstance().sdkClasses.add(game.sdk.AdjustSDK.getInstance());
        SDKWrapper.getInstance().sdkClasses.add(game.sdk.CustomGameAnalytics.getInstance());

        SDKWrapper.getInstance().sdkClasses.add(game.sdk.Admob.getInstance());

        SDKWrapper.getInstance().sdkClasses.add(game.sdk.Applovin.getInstance());
        SDKWrapper.getInstance().sdkClasses.add(game.sdk.MarketCom.getInstance());

        SDKWrapper.getInstance().sdkClasses.add(game.sdk.Notification.getInstance());

        SDKWrapper.getInstance().sdkClasses.add(game.sdk.RemoteConf.getInstance());
    }

    @Override
    public void gotoShop() {
        // Posts gotoMarket to the activity's UI thread; gotoShop returns without waiting for it to
        // run.
        this.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarketCom.getInstance().gotoMarket();
            }
        });
    }

    @Override
    public void showBanner() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().showBanner();
        }else
        {
            // AdmobBanner.show returns early until the banner's init has run, so before
            // Admob.delayInit this does nothing.
            Admob.getInstance().banner.show();
        }
    }

    @Override
    public void hideBanner() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().hideBanner();
        }else
        {
            Admob.getInstance().banner.hide();
        }
    }


    @Override
    public void showInterstitial() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().showInterstitial();
        }else
        {
            Admob.getInstance().inter.show();
        }
    }

    @Override
    public void loadInterstitial() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().loadInterstitial();
        }else {
            Admob.getInstance().inter.load();
        }
    }

    @Override
    public boolean hasInterstitial() {
        if(CheckAD.isMax())
        {
            return Applovin.getInstance().hasInterstitial();
        }else
        {
            // Reports the network that CheckAD.isMax() selects at this moment. If that answer
            // changed since loadInterstitial, this checks the other network's state.
            return Admob.getInstance().inter.hasAD();
        }
    }

    @Override
    public void loadRewardVideo() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().loadRewardVideo();
        }else
        {
            Admob.getInstance().rewardVideo.load();
        }
    }

    @Override
    public void showRewardVideo() {
        if(CheckAD.isMax())
        {
            Applovin.getInstance().showRewardVideo();
        }else
        {
            Admob.getInstance().rewardVideo.show();
        }
    }
    @Override
    public boolean hasRewardVideo() {
        if(CheckAD.isMax())
        {
            return Applovin.getInstance().hasRewardVideo();
        }else
        {
            return Admob.getInstance().rewardVideo.hasAD();
        }

    }

    @Override
    public void registerNotification() {
        Notification.getInstance().register();
    }

    @Override
    public void setNotificationDelayTime(int hours) {
        // hours is forwarded unchanged, with no range check here.
        Notification.getInstance().setDelayTime(hours);
    }

    @Override
    public void loadRemoteConfig() {
        RemoteConf.getInstance().loadConfig();
    }

    @Override
    public String getRemoteGameConfig() {
        // Both getters only read from RemoteConf; fetching is started separately through
        // loadRemoteConfig.
        return RemoteConf.getInstance().getGame();
    }

    @Override
    public String getRemoteAdConfig() {
        return RemoteConf.getInstance().getAdvertisement();
    }
}
