/*
 * Drives HwUpgradeHelper.checkUpdate with the system property stub.hms.update, which decides
 * whether an update is reported. JosApps.SHOWN_UPDATE_DIALOGS records the flag passed for each
 * dialog shown.
 */
package com.cocos.adsdk.upgrade.hw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.hms.jos.JosApps;

import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwUpgradeHelperTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        // The dialog list is static, so it is cleared to keep earlier tests' dialogs out of the
        // assertions.
        JosApps.SHOWN_UPDATE_DIALOGS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void updateDialogShownWhenStoreReportsUpdate() {
        System.setProperty("stub.hms.update", "true");
        HwUpgradeHelper.INSTANCE.checkUpdate(activity, true);
        GameHost.idle(100);
        // One dialog was shown, and its recorded flag is the true passed to checkUpdate.
        assertEquals(List.of(true), JosApps.SHOWN_UPDATE_DIALOGS);
    }

    @Test
    public void noDialogWithoutUpdateAndForceFlagPassedThrough() {
        // This first check expects no dialog, so stub.hms.update must not be "true" when the test
        // begins.
        HwUpgradeHelper.INSTANCE.checkUpdate(activity, true);
        GameHost.idle(100);
        assertEquals(List.of(), JosApps.SHOWN_UPDATE_DIALOGS);
        System.setProperty("stub.hms.update", "true");
        HwUpgradeHelper.INSTANCE.checkUpdate(activity, false);
        GameHost.idle(100);
        // With an update reported, the false argument reaches the dialog unchanged.
        assertEquals(List.of(false), JosApps.SHOWN_UPDATE_DIALOGS);
    }
}
