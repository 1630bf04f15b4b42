/*
 * A lazily created singleton SDKClass that keeps the activity and reports the installed app
 * version from PackageManager. It also exposes a set of string configuration values through
 * getters. init must run before the version methods, because they use the stored activity.
 */
package game.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import game.BaseAppActivity;

import org.cocos2dx.javascript.service.SDKClass;

public class Conf extends SDKClass {
    static Conf instance = null;
    BaseAppActivity app = null;

    final String initialVersion = "1.0";

    public static Conf getInstance() {
        if (instance == null) {
            instance = new Conf();
        }
        return instance;
    }

    public void init(Context activity) {
        app = (BaseAppActivity)activity;
    }

    public String getLocalAppVersionStr() {
        // Used when the package lookup throws NameNotFoundException.
        String version = "1.0";
        try {
            PackageInfo pInfo =  app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public double getLocalAppVersion() {
        // The version name is parsed as a double, so "1.10" gives 1.1, the same as "1.1", and a
        // name like "1.2.3" makes parseDouble throw NumberFormatException.
        return Double.parseDouble(getLocalAppVersionStr());
    }

    public String getAdvertisement() {
        return adVal;
    }

    public String getGame() {
        return gameVal;
    }

    public String getNotification() {
        return notificationVal;
    }

    public String getVersion() {
        return versionVal;
    }

    public String getUser() {
        return userVal;
    }

    /**
     * Config entries as key and value pairs; the getters above return only the value strings, and
     * each one starts out empty.
     */
    String adKey = "";
    String adVal = "";
    String gameKey = "";
    String gameVal = "";
    String notificationKey = "";
    String notificationVal = "";
    String versionKey = "";
    String versionVal = "";
    double remoteVersion = 1.0;
    String userKey = "";
    String userVal = "";

    public void loadConfig() {
    }
}
