/*
 * Owns the three AdMob ad objects (banner, interstitial and reward video) and sets them up in two
 * steps. init hands the activity to each object and initialises Taichi. delayInit later runs each
 * object's init and starts MobileAds. When MobileAds initialisation completes, it loads all three
 * and shows the banner. onDestroy releases only the banner.
 */
package game.sdk;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import game.BaseAppActivity;

import java.util.Map;

import org.cocos2dx.javascript.service.SDKClass;

public class Admob extends SDKClass {
    BaseAppActivity app = null;
    static Admob instance = null;
    public static Admob getInstance() {
        if (instance == null) {
            instance = new Admob();
        }
        return instance;
    }
    public AdmobBanner banner = new AdmobBanner();
    public AdmobInterAD inter = new AdmobInterAD();
    public AdmobRewardVideo rewardVideo = new AdmobRewardVideo();

    @Override
    public void init(Context context) {

        app = (BaseAppActivity) context;
        BaseAppActivity.PrintLog("[Admob]init");
        banner.app = app;
        inter.app = app;
        rewardVideo.app = app;

        Taichi.getInstance().init(app);
    }

    public void delayInit() {
        BaseAppActivity.PrintLog("[Admob]delayInit");

        // Each ad object's init runs before MobileAds.initialize, so the load calls in the
        // completion listener find them set up. AdmobBanner.load, for one, returns early until its
        // init has run.
        banner.init(app);
        inter.init(app);
        rewardVideo.init(app);

        MobileAds.initialize(app, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                }

                banner.load();
                inter.load();
                rewardVideo.load();
                banner.show();
            }
        });

        // App volume is set to zero and the app muted right after initialisation is started,
        // without waiting for it to complete.
        MobileAds.setAppVolume(0.0f);
        MobileAds.setAppMuted(true);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.onDestroy();
    }

}
