/*
 * Decides whether the user is treated as in the ru region, keeping the answer in the static isRu
 * that other classes read through getRuResult. init decides from local storage or the device
 * language alone, without analytics. check then fetches the remote config through Firebase and
 * decides again, running the callback after success, exception or fetch failure. The order of
 * sources is the remote "isRU" value, then the stored "isRU" item, then the app language.
 * Decisions from the remote value or the language are written back to storage, so later launches
 * fall back to them. onDestroy closes the storage.
 */
package game;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import game.sdk.Firebase;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRegion {
    static AppActivity app;
    static MyLocalStorage storage;
    static boolean isRu = false;
    /**
     * When set, check forces isRu true and calls back at once, without fetching.
     */
    static boolean isTest = false;
    /**
     * Reset to false at the start of each check and set true only by the failure callback, after
     * the fallback decision.
     */
    public static boolean isFetchFail = false;

    public static boolean getRuResult() {
        return isRu;
    }

    public static void init(AppActivity app) {
        CheckRegion.app = app;
        // The empty string skips JSON parsing, and false suppresses the analytics events.
        initWithConifg("", false);
    }

    public static void check(Runnable callback) {
        if (isTest) {
            isRu = true;
            callback.run();
            return;
        }
        AppActivity.PrintLog("[region]fetch start");
        isFetchFail = false;
        // The callback runs once on each path: success runs it in finally, even if parsing threw
        // and the fallback call ran instead.
        Firebase.getInstance().fetchConfig(() -> {
            try {
                // The expected value is JSON holding a string "isRU", e.g. {"isRU":"true"}.
                String userConfig = FirebaseRemoteConfig.getInstance().getString("UserConfig_GP");
                AppActivity.PrintLog("[region]fetch complete" + userConfig);
                initWithConifg(userConfig, true);
            } catch (Exception e) {
                e.printStackTrace();
                AppActivity.PrintLog("[region]fetch exception");
                initWithConifg("", true);
            } finally {
                callback.run();
            }
        }, () -> {
            AppActivity.PrintLog("[region]fetch fail");
            initWithConifg("", true);
            // Set before the callback runs, so the callback already sees the failure.
            isFetchFail = true;
            callback.run();
        }, "region");
    }

    public static void initWithConifg(String jString, boolean isFiebase) {
        String sIsRU = "";
        try {
            // Created lazily, and created again if onDestroy has cleared it.
            if (storage == null) {
                storage = new MyLocalStorage();
            }
            String storageIsRU = storage.getItem("isRU");

            AppActivity.onPrint("UserConfig userCfg===>>[%s]", jString);
            if (!jString.equals("")) {
                JSONObject cfgJson = new JSONObject(jString);
                // A config without "isRU" throws here, before any branch, so isRu keeps its
                // previous value and nothing is stored.
                sIsRU = cfgJson.getString("isRU");
            }
            AppActivity.onPrint("UserConfig sIsRU: [%s]  storageIsRU:[%s]", sIsRU, storageIsRU);

            // region from remote config
            if("true".equals(sIsRU)) {
                // Reached only for the exact string "true". Any other value, such as "yes" or "",
                // falls through to the stored item.
                isRu = true;
                // Writes only when the stored value differs, avoiding a write on every launch.
                if (storageIsRU == null || !storageIsRU.equals("1")) {
                    storage.setItem("isRU", "1");
                }

                if (isFiebase) {
                    AppActivity.analyticsLogEvent("remote_isRU_true");
                }
            } else if("false".equals(sIsRU)) {
                isRu = false;
                if (storageIsRU == null || !storageIsRU.equals("0")) {
                    storage.setItem("isRU", "0");
                }
                if (isFiebase) {
                    AppActivity.analyticsLogEvent("remote_isRU_false");
                }
            }
            // region from storage
            else if (storageIsRU != null) {
                // Any stored value other than "1" counts as not ru; "0" is the value this class
                // writes.
                isRu = storage.getItem("isRU").equals("1");
                if (isFiebase) {
                    if (isRu) {
                        AppActivity.analyticsLogEvent("local_isRU_true");
                    } else {
                        AppActivity.analyticsLogEvent("local_isRU_false");
                    }
                }
            }
            // region from app language
            else {
                // Reached when no remote value was usable and nothing is stored yet, which is the
                // first-launch case.
                String language = AppActivity.getLanguage();
                AppActivity.onPrint("UserConfig null" + language);
                if (language.equals("ru")) {
                    isRu = true;
                    if (storageIsRU == null || !storageIsRU.equals("1")) {
                        storage.setItem("isRU", "1");
                    }

                    if (isFiebase) {
                        AppActivity.analyticsLogEvent("language_isRU_true");
                    }
                } else {
                    isRu = false;
                    if (storageIsRU == null || !storageIsRU.equals("0")) {
                        storage.setItem("isRU", "0");
                    }

                    if (isFiebase) {
                        AppActivity.analyticsLogEvent("language_isRU_false");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void onDestroy() {
        if (storage != null) {
            storage.destroy();
            storage = null;
        }
    }
}
