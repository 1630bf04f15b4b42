package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMediateMoPubOffTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void mopubStateZeroSkipsMoPubItemsAndTheRoundFailsWithoutThem() {
        Mediator.start(Mediator.config(2, 0, "1:mopub:mi1,2:chartboost:,3:mopub:mi2,4:adcolony:", "1:mopub:mb1,2:adcolony:"));
        GameHost.idle(10000);
        assertEquals(List.of("", "chartboost", "adcolony"), Mediator.args("interLoad"));
        assertEquals(List.of("chartboost", "adcolony", ""), Mediator.args("interLoadFail"));
        assertEquals(List.of("", "adcolony"), Mediator.args("bannerLoad"));
        assertEquals(List.of("adcolony", ""), Mediator.args("bannerLoadFail"));
        assertTrue(Mediator.args("interLoadSuccess").isEmpty());
    }
}
