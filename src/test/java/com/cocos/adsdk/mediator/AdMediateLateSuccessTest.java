package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
// instrumented so that the mediator's System.currentTimeMillis() reads the fake clock
@Config(instrumentedPackages = "com.cocos.adsdk.mediator")
public class AdMediateLateSuccessTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void successAfterTheTimeoutCountsAsFailureAndInTimeAsSuccess() {
        Mediator.start(Mediator.config(1, 1, "1:adcolony:ai1", "1:adcolony:ab1"));
        GameHost.idle(5999);
        // the delayed start, then the inter and banner batches; their fills arrive 2 s later
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        GameHost.idle(0);
        assertEquals(List.of(""), Mediator.args("interLoadFail"));
        assertEquals(List.of(""), Mediator.args("bannerLoadFail"));
        assertEquals(List.of("adcolony"), Mediator.args("bannerLoadSuccess"));
        assertEquals(List.of("adcolony"), Mediator.args("interLoadSuccess"));
        GameHost.idle(30000);
        assertEquals(List.of("adcolony", ""), Mediator.args("interLoadSuccess"));
        assertEquals(List.of(""), Mediator.args("interLoadFail"));
    }
}
