package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMediateShowTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void showPlaysTheFirstReadyByPriorityAndStartsANewRoundAfterTheClose() {
        Mediator.start(Mediator.config(2, 1, "2:adcolony:ai1,1:mopub:mi1", ""));
        AdMediateManager.INSTANCE.showInterstitial();
        assertEquals(List.of(""), Mediator.args("interLoadFail"));
        GameHost.idle(6000);
        assertTrue(AdMediateManager.INSTANCE.isInterstitialAdReady());
        AdMediateManager.INSTANCE.showInterstitial();
        GameHost.idle(0);
        assertEquals(List.of("mopub"), Mediator.args("interShow"));
        assertEquals(List.of(""), Mediator.args("interClosed"));
        assertEquals(2, Collections.frequency(Mediator.args("interLoad"), ""));
    }
}
