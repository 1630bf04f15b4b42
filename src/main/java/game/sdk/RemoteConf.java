/*
 * Reads the ad, game, notification, version and user config strings from Firebase Remote Config.
 * Each getter reads one key and keeps the result in a field inherited from Conf. loadConfig asks
 * the Firebase wrapper to fetch, and on success fills the ad and game values. Success and failure
 * both send the same onComplete event, so the game goes on either way.
 */
package game.sdk;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import game.BaseAppActivity;
import game.GameApp;

public class RemoteConf extends Conf
{
    static RemoteConf instance;

    public static RemoteConf getInstance()
    {
        if(instance == null)instance = new RemoteConf();
        return instance;
    }
    @Override
    public void init(Context context)
    {
        super.init(context);
        // These two keys replace whatever Conf.init set, which is why super.init runs first.
        adKey = "AdConfig_GP";
        gameKey = "AppConfig_GP";
    }

    @Override
    public String getAdvertisement()
    {
        adVal = FirebaseRemoteConfig.getInstance().getString(adKey);
        return adVal;
    }
    @Override
    public String getGame()
    {
        gameVal = FirebaseRemoteConfig.getInstance().getString(gameKey);
        return gameVal;
    }

    @Override
    public String getNotification()
    {
        notificationVal = FirebaseRemoteConfig.getInstance().getString(notificationKey);
        return notificationVal;
    }


    @Override
    public String getVersion(){
        // The version key is read twice, once as a number into remoteVersion and once as a string
        // that is returned.
        remoteVersion = FirebaseRemoteConfig.getInstance().getDouble(versionKey);
        versionVal = FirebaseRemoteConfig.getInstance().getString(versionKey);
        return versionVal;
    }

    @Override
    public String getUser() {
        userVal = FirebaseRemoteConfig.getInstance().getString(userKey);
        return userVal;
    }

    @Override
    public void loadConfig()
    {
        Firebase.getInstance().fetchConfig(()->{
            getAdvertisement();
            getGame();
            // gameVal was set by the getGame call just above.
            BaseAppActivity.PrintLog("[RemoteConf]fetch gameVal.len=[%s]",gameVal.length());
            GameApp.notify(app,"GameAppEvent.RemoteConfig.onComplete");
            },()->{
            BaseAppActivity.PrintLog("[RemoteConf]fetch fail");
            GameApp.notify(app,"GameAppEvent.RemoteConfig.onComplete");
        },"remote");
    }
}
