/*
 * Calls GoogleReview's two entry points on a fully set-up activity. The outcome is read from
 * HuaWeiManager.calls, which records the result callbacks in order.
 */
package com.cocos.adsdk.review.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleReviewTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reviewWithoutPlayStoreReportsFailure() {
        GoogleReview.INSTANCE.review(activity);
        // Five seconds of idle lets the asynchronous review request finish and report.
        GameHost.idle(5000);
        assertEquals(1, HuaWeiManager.calls.size());
        // Exactly one call is recorded. Its text must begin with the -1 code and the "Review
        // Error(-1)" message, and anything after that is ignored.
        assertTrue(HuaWeiManager.calls.toString(), HuaWeiManager.calls.get(0).startsWith("googleReviewFail(-1: Review Error(-1)"));
    }

    @Test
    public void testReviewWithFakeManagerReportsSuccess() {
        GoogleReview.INSTANCE.testReview(activity);
        // The testReview path must record a single success callback and no failure.
        GameHost.idle(1000);
        assertEquals("[googleReviewSuccess()]", HuaWeiManager.calls.toString());
    }
}
