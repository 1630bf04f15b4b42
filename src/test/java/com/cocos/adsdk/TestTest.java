/*
 * Two Robolectric smoke tests that pass when their calls return without throwing: a static
 * remote-config init, and get on a fully set-up plain activity.
 */
package com.cocos.adsdk;

import android.app.Activity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestTest {
    @org.junit.Test
    public void initHWRemoteConfigReturns() {
        Test.initHWRemoteConfig();
    }

    @org.junit.Test
    public void getBuildsItsViewOnTheGivenActivity() {
        new Test<Void>().get(Robolectric.buildActivity(Activity.class).setup().get());
    }
}
