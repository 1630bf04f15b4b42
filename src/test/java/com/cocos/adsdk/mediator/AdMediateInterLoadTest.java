package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMediateInterLoadTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void roundTriesItemsByPriorityTwoAtATimeAndEndsAtFirstSuccess() {
        Mediator.start(Mediator.config(2, 1,
                "4:hyprMX:hx1,3:vungle:vi1,1:adcolony:,5:mopub:mi1,2:chartboost:", ""));
        GameHost.idle(7000);
        assertEquals(List.of("", "adcolony", "chartboost"), Mediator.args("interLoad"));
        GameHost.idle(1000);
        assertEquals(List.of("", "adcolony", "chartboost", "vungle", "hyprMX"), Mediator.args("interLoad"));
        GameHost.idle(10000);
        assertEquals(5, Mediator.args("interLoad").size());
        assertEquals(List.of("vungle", "", "hyprMX"), Mediator.args("interLoadSuccess"));
        assertEquals(List.of("adcolony", "chartboost"), Mediator.args("interLoadFail"));
    }
}
