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
public class AdMediateInterFailTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private static int rounds() {
        return Collections.frequency(Mediator.args("interLoad"), "");
    }

    @Test
    public void roundWhereEveryItemFailsReportsFailAndRetriesAfter30ThenAfter40Seconds() {
        Mediator.start(Mediator.config(2, 1, "2:mopub:,1:adcolony:,3:chartboost:", ""));
        GameHost.idle(8000);
        assertEquals(List.of("", "adcolony", "mopub", "chartboost"), Mediator.args("interLoad"));
        assertEquals(List.of("adcolony", "mopub", "chartboost", ""), Mediator.args("interLoadFail"));
        GameHost.idle(29499);
        assertEquals(1, rounds());
        GameHost.idle(1);
        assertEquals(2, rounds());
        GameHost.idle(41499);
        assertEquals(2, rounds());
        GameHost.idle(1);
        assertEquals(3, rounds());
        assertEquals(2, Collections.frequency(Mediator.args("interLoadFail"), ""));
    }
}
