package com.cocos.adsdk.java;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwAgconnectHelperTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        HiAnalyticsInstance.EVENTS.clear();
    }

    @Test
    public void initRemoteConfigSucceedsThenGettersReadFetchedValues() throws Exception {
        File f = File.createTempFile("agc", ".json");
        Files.write(f.toPath(), "{\"title\":\"Spring\",\"rate\":2.5,\"coins\":42}".getBytes("UTF-8"));
        System.setProperty("stub.agconnect.file", f.getPath());
        HwAgconnectHelper.initHWRemoteConfig();
        GameHost.idle(100);
        assertEquals("[initHWRemoteConfigSuccess()]", HuaWeiManager.calls.toString());
        assertEquals("Spring", HwAgconnectHelper.getRemoteStringValue("title"));
        assertEquals(2.5, HwAgconnectHelper.getRemoteDoubleValue("rate"), 0);
        assertEquals(42L, (long) HwAgconnectHelper.getRemoteLongValue("coins"));
    }

    @Test
    public void initRemoteConfigFailsWithoutConfig() {
        HwAgconnectHelper.initHWRemoteConfig();
        GameHost.idle(100);
        assertEquals("[initHWRemoteConfigFailure()]", HuaWeiManager.calls.toString());
    }

    @Test
    public void logEventFormsSendParametersToHiAnalytics() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        HwAgconnectHelper.logEvent(activity, "start");
        HwAgconnectHelper.logEvent(activity, "win", params);
        HwAgconnectHelper.logEvent(activity, "buy", "{\"item\":\"sword\",\"price\":5}");
        HwAgconnectHelper.logEvent(activity, "bad", "{not json");
        List<String> got = new ArrayList<>();
        for (Pair<String, Bundle> e : HiAnalyticsInstance.EVENTS) {
            TreeMap<String, Object> m = new TreeMap<>();
            for (String k : e.second.keySet()) m.put(k, e.second.get(k));
            got.add(e.first + " " + m);
        }
        assertEquals(List.of("start {start=start}", "win {level=3}", "buy {item=sword, price=5}", "bad {}"), got);
    }
}
