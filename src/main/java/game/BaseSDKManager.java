/*
 * Default SDK manager: analytics events fan out to every class in SDKWrapper's list, while ad,
 * notification and remote-config calls do nothing and return false or an empty string.
 */
package game;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.SDKClass;

public class BaseSDKManager {

    BaseAppActivity app = null;

    public BaseSDKManager(BaseAppActivity act) {
        BaseAppActivity.PrintLog("[BaseSDKManager]contructor");
        app = act;
    }

    public void analyticsLogEvent(String anEventName) {
        // Each loaded SDK class receives the same event name in list order; an empty list sends
        // nothing.
        for (SDKClass sdkClass: SDKWrapper.getInstance().sdkClasses) {
            sdkClass.analyticsLogEvent(anEventName);
        }
    }

    public void praise() {
    }

    public void gotoShop() {
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }

    public void showInterstitial() {
    }

    public boolean hasInterstitial() {
        return false;
    }

    public void loadInterstitial() {
    }

    public void showRewardVideo() {
    }

    public boolean hasRewardVideo() {
        return false;
    }

    public void loadRewardVideo() {
    }

    public void registerNotification() {
    }

    public void setNotificationDelayTime(int second) {
    }

    public void loadRemoteConfig() {}

    public String getRemoteGameConfig() { return "";}

    public String getRemoteAdConfig() {return "";}

    public String getFirstLaunchPlayMode() {return "";}

    public void loadSDKClass() {
        // Only logs here; the activity's onCreateView calls it right before handing the GL view to
        // each class in SDKWrapper's list.
        BaseAppActivity.PrintLog("[BaseSDKManager]loadSDKClass");
    }
}
