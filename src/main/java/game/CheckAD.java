/*
 * Chooses which ad network is in use by comparing stored choices with the strings "max" and
 * "admob", and fills the remote choices from a JSON advertisement config. All checks read fields
 * of the one shared control object. The remote checks only reflect the remote config after
 * setLocalADUsedByRemoteData has run.
 */
package game;

import game.sdk.Applovin;
import game.sdk.RemoteConf;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAD {

    /**
     * Shared, mutable holder of the choices. Every check below reads it, so a change made anywhere
     * is seen here at once.
     */
    public static ADUsed control = new ADUsed();

    public static boolean isMax() {
        // The ru region result wins: when it is true, the Applovin flag is not consulted.
        return CheckRegion.getRuResult() || Applovin.getInstance().usingMax;
    }

    public static void setLocalADUsedByRemoteData() {
        // Expects JSON such as {"ad_used":{"ru":"MAX","normal":"admob"}}; lowercasing lets "MAX"
        // match "max". A JSONException is swallowed, and fields already assigned before it stay
        // set, so "ru" can update while "normal" does not.
        try {
            String remote = RemoteConf.getInstance().getAdvertisement();
            JSONObject json = new JSONObject(remote);
            JSONObject ad_used = json.getJSONObject("ad_used");
            control.ru_remote = ad_used.getString("ru").toLowerCase();
            control.normal_remote = ad_used.getString("normal").toLowerCase();
        } catch (JSONException ignore) {
        } finally {
            // Runs even when parsing fails, so the log shows whatever values the fields still
            // hold.
            System.out.printf("--> control.ru_remote = [%s] ru = [%s]%n", control.ru_remote, control.ru);
            System.out.printf("--> control.normal_remote = [%s] normal = [%s]%n", control.normal_remote, control.normal);
        }

    }

    public static boolean ruRemoteMax() {
        // Calling equals on the literal makes a null field give false instead of throwing.
        return "max".equals(control.ru_remote);
    }

    public static boolean ruRemoteAdmob() {
        return "admob".equals(control.ru_remote);
    }

    public static boolean ruMax() {
        return "max".equals(control.ru);
    }

    public static boolean ruAdmob() {
        return "admob".equals(control.ru);
    }

    public static boolean normalRemoteMax() {
        return "max".equals(control.normal_remote);
    }

    public static boolean normalRemoteAdmob() {
        return "admob".equals(control.normal_remote);
    }

    public static boolean normalMax() {
        return "max".equals(control.normal);
    }

    public static boolean normalAdmob() {
        return "admob".equals(control.normal);
    }
}
