package com.cocos.adsdk.mediator;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A caller of the mediator: builds a config, starts an activity and inits the mediator with it. */
final class Mediator {
    /** Line items as "priority:adn:placementid,..." (placement may be empty). */
    static String config(int num, int mopubState, String ints, String bans) {
        StringBuilder info = new StringBuilder();
        for (String n : new String[] {"mopub", "adcolony", "chartboost", "vungle", "hyprMX"}) {
            info.append(info.length() > 0 ? "," : "").append('"').append(n).append("\":{\"appId\":\"").append(n)
                    .append("-app\",\"appSignature\":\"sig\",\"bannerIds\":\"b\",\"interstitialIds\":\"i\"}");
        }
        return "{\"req_once_load_num\":" + num + ",\"req_once_load_timeout\":1500,\"ban_refresh\":40,\"mopub_ad_state\":"
                + mopubState + ",\"ads_info\":{" + info + "},\"int_lineitem\":" + items(ints) + ",\"ban_lineitem\":" + items(bans) + "}";
    }

    private static String items(String spec) {
        StringBuilder b = new StringBuilder();
        for (String s : spec.isEmpty() ? new String[0] : spec.split(",")) {
            String[] p = s.split(":", -1);
            b.append(b.length() > 0 ? "," : "").append("{\"priority\":").append(p[0]).append(",\"adn\":\"").append(p[1])
                    .append("\",\"placementid\":\"").append(p[2]).append("\"}");
        }
        return "[" + b + "]";
    }

    static ActivityController<Activity> start(String json) {
        GameHost.setupProviders();
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        AdMediateManager.INSTANCE.init(c.get(), json);
        return c;
    }

    /** The arguments of every AdMediateManager_<name> callback so far, in order. */
    static List<String> args(String name) {
        List<String> out = new ArrayList<>();
        String prefix = "AdMediateManager_" + name + "(";
        for (String call : HuaWeiManager.calls) {
            if (call.startsWith(prefix)) out.add(call.substring(prefix.length(), call.length() - 1));
        }
        return out;
    }
}
