package org.cocos2dx.javascript;

import android.os.Bundle;

import game.BaseAppActivity;
import game.CMPUtils;
import game.CheckAD;
import game.CheckRegion;
import game.SDKManager;

/**
 * The game activity: sets the SDK manager before the base class builds the engine view, then runs
 * the notch fit, the region check and the consent flow, which starts one ad network.
 */
public class AppActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreateView runs inside super.onCreate and registers the SDK classes only when a
        // manager is set.
        setSDKManager(new SDKManager(this));
        super.onCreate(savedInstanceState);
        // An instance that is not the task root skips the notch fit, the region check and the
        // consent flow.
        if (!isTaskRoot()) {
            return;
        }
        fitNotch();
        CMPUtils.getInstance().init(this);
        CheckRegion.init(this);
        CheckRegion.check(() -> {
            // The local ad choice is set from remote data before the consent flow starts an ad
            // network.
            CheckAD.setLocalADUsedByRemoteData();
            CMPUtils.getInstance().start();
        });
    }

    /**
     * Reached by reflection from the ad SDK, so it is declared here rather than inherited.
     */
    public static void evalString(String script) {
        // The call is forwarded unchanged to the inherited callJS.
        callJS(script);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        CMPUtils.getInstance().onForeground();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        CMPUtils.getInstance().onAppBackground();
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the region check.
        super.onDestroy();
        CheckRegion.onDestroy();
    }
}
