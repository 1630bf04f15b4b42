package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdMediateOfflineTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void offlineOrInTheBackgroundLoadsFailWithoutARequest() {
        ActivityController<Activity> app = Mediator.start(Mediator.config(2, 1, "1:adcolony:ai1,2:mopub:mi1", "1:adcolony:ab1"));
        ConnectivityManager cm = app.get().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GameHost.idle(6000);
        assertEquals(List.of(""), Mediator.args("interLoad"));
        assertEquals(List.of(""), Mediator.args("interLoadFail"));
        assertTrue(Mediator.args("bannerLoad").isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.pause().stop();
        GameHost.idle(30000);
        assertEquals(List.of("", ""), Mediator.args("interLoad"));
        assertEquals(List.of("", ""), Mediator.args("interLoadFail"));
    }
}
