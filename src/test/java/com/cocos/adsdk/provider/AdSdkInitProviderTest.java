/*
 * Checks that provider setup stores the Application as the context that both AnyExtKt.getContext
 * and AppliactionUtil.getContext return. It also checks that the provider logs each created
 * activity to System.out by its simple class name.
 */
package com.cocos.adsdk.provider;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cocos.adsdk.ext.AnyExtKt;
import com.cocos.adsdk.util.AppliactionUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitProviderTest {
    /**
     * Gives the second created activity a simple name that differs from plain Activity, so the two
     * log lines can be told apart.
     */
    public static class DeckActivity extends Activity {}

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        // The static context is cleared first, so a value left by an earlier test cannot hide the
        // provider's context.
        AppliactionUtil.context = null;
    }

    @Test
    public void providerKeepsContextAndLogsEachCreatedActivity() {
        GameHost.setupProviders();
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AnyExtKt.getContext());
        assertSame(app, AppliactionUtil.getContext());

        // System.out is swapped for a buffer only while the two activities are created; the
        // finally block restores it even if creation throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach buf before it is read.
        System.setOut(new PrintStream(buf, true));
        Activity deck;
        try {
            Robolectric.buildActivity(Activity.class).create();
            deck = Robolectric.buildActivity(DeckActivity.class).create().get();
        } finally {
            System.setOut(out);
        }
        String log = buf.toString();
        // The whole log is the failure message, and each expected line must end with a newline.
        assertTrue(log, log.contains("AdSdkInitProvider onActivityCreated = Activity\n"));
        assertTrue(log, log.contains("AdSdkInitProvider onActivityCreated = DeckActivity\n"));
        // a context set by the mediator takes precedence over the provider's
        AppliactionUtil.context = deck;
        assertSame(deck, AppliactionUtil.getContext());
    }
}
