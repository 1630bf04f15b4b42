package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMediateChartboostTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void closingOneOfTwoChartboostInterstitialsStartsANewRound() {
        Mediator.start(Mediator.config(2, 1, "1:chartboost:cb1,2:chartboost:cb2", ""));
        GameHost.idle(7000);
        AdMediateManager.INSTANCE.showInterstitial();
        GameHost.idle(0);
        assertEquals(List.of("chartboost"), Mediator.args("interShow"));
        assertEquals(2, Collections.frequency(Mediator.args("interLoad"), ""));
    }
}
