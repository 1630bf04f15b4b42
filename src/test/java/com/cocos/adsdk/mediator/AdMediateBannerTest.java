package com.cocos.adsdk.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.adcolony.sdk.AdColonyAdView;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdMediateBannerTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void bannerLoadsByPriorityShowsMovesAndRefreshesOnlyInTheForeground() {
        ActivityController<Activity> app = Mediator.start(Mediator.config(1, 1, "", "3:vungle:vb1,2:adcolony:ab1,1:mopub:"));
        AdMediateManager m = AdMediateManager.INSTANCE;
        GameHost.idle(9000);
        assertEquals(List.of("", "mopub", "adcolony"), Mediator.args("bannerLoad"));
        ViewGroup box = (ViewGroup) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(box.getChildAt(0) instanceof AdColonyAdView);
        assertEquals(View.GONE, box.getVisibility());
        m.showBanner();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(List.of(""), Mediator.args("bannerShow"));
        m.setBannerPosition(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        m.dismissBanner();
        assertEquals(View.GONE, box.getVisibility());
        FrameLayout slot = new FrameLayout(app.get());
        m.showBanner(app.get(), slot);
        assertSame(slot, box.getParent());
        assertEquals(View.VISIBLE, box.getVisibility());
        // ban_refresh 40 s: a new round while in the foreground, a new request rather than the cache
        GameHost.idle(33000);
        assertEquals(List.of("", "mopub", "adcolony", "", "mopub", "adcolony"), Mediator.args("bannerLoad"));
        assertEquals(List.of("", "", "adcolony"), Mediator.args("bannerShow"));
        assertTrue(Mediator.args("bannerLoadCache").isEmpty());
        app.pause().stop();
        GameHost.idle(100000);
        assertEquals(6, Mediator.args("bannerLoad").size());
    }
}
