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
public class AdMediateBannerRefreshTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void refreshRunsOneBatchChainAfterAFailedRoundAndRequestsTheShownBannerAnew() {
        AdMediateManager.INSTANCE.setMOPUB_AD_STATE(0);
        Mediator.start(Mediator.config(1, 1, "", "1:adcolony:,2:vungle:,3:mopub:mb1"));
        GameHost.idle(41000);
        assertEquals(List.of("", "adcolony", "vungle", "", "adcolony"), Mediator.args("bannerLoad"));
        GameHost.idle(2000);
        assertEquals(List.of("adcolony", "vungle", "", "adcolony", "vungle", ""), Mediator.args("bannerLoadFail"));
        AdMediateManager.INSTANCE.setMOPUB_AD_STATE(1);
        GameHost.idle(80000);
        assertEquals(List.of("mopub", "", "mopub", ""), Mediator.args("bannerLoadSuccess"));
        assertEquals(2, Collections.frequency(Mediator.args("bannerLoad"), "mopub"));
        assertTrue(Mediator.args("bannerLoadCache").isEmpty());
    }
}
