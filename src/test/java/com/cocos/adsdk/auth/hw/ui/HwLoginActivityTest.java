/*
 * Runs the Huawei login activity in three ways and checks what it sends to HuaWeiManager.calls:
 * silent sign-in when AccountAuthManager already holds an account, and a sign-in screen otherwise,
 * answered with RESULT_OK or RESULT_CANCELED. launch builds and idles the activity. account pops
 * the single success call and parses its JSON argument. Every path ends with the activity
 * finishing.
 */
package com.cocos.adsdk.auth.hw.ui;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HwLoginActivityTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        // The current account is static, so it is cleared before each test; a value left over
        // would turn a sign-in screen case into a silent one.
        AccountAuthManager.currentAccount = null;
    }

    private static Activity launch() {
        Activity a = Robolectric.buildActivity(HwLoginActivity.class).setup().get();
        GameHost.idle(100);
        return a;
    }

    /**
     * Requires exactly one recorded call, and removes it, so the next launch starts with an empty
     * list.
     */
    private static JSONObject account() throws Exception {
        assertEquals(1, HuaWeiManager.calls.size());
        String call = HuaWeiManager.calls.remove(0);
        assertTrue(call, call.startsWith("onHwLoginSucceed({"));
        // The JSON is the text between "onHwLoginSucceed(" and the closing parenthesis.
        return new JSONObject(call.substring("onHwLoginSucceed(".length(), call.length() - 1));
    }

    @Test
    public void signsInSilentlyOrThroughTheSignInScreenAndSendsAccountOrStatus() throws Exception {
        AccountAuthManager.currentAccount = new AuthAccount("Hu", "hu@mail.example", "O1", "UN1", null, null);
        Activity a = launch();
        // With an account present, no activity is started for a result: the sign-in is silent.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("UN1", account().getString("unionId"));
        assertTrue(a.isFinishing());

        AccountAuthManager.currentAccount = null;
        a = launch();
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("stub.hms.SIGN_IN", req.intent.getAction());
        // The extras of a RESULT_OK reply become fields of the JSON sent back, such as unionId UN2
        // and displayName Wei.
        shadowOf(a).receiveResult(req.intent, RESULT_OK,
                new Intent().putExtra("unionId", "UN2").putExtra("displayName", "Wei").putExtra("openId", "O2"));
        GameHost.idle(100);
        JSONObject acc = account();
        assertEquals("UN2", acc.getString("unionId"));
        assertEquals("Wei", acc.getString("displayName"));
        assertTrue(a.isFinishing());

        AccountAuthManager.currentAccount = null;
        a = launch();
        req = shadowOf(a).getNextStartedActivityForResult();
        // A cancelled reply passes its statusCode extra through as the failure argument, here
        // 2001.
        shadowOf(a).receiveResult(req.intent, RESULT_CANCELED, new Intent().putExtra("statusCode", 2001));
        GameHost.idle(100);
        assertEquals(List.of("onHwLoginFailed(2001)"), HuaWeiManager.calls);
        assertTrue(a.isFinishing());

        a = launch();
        req = shadowOf(a).getNextStartedActivityForResult();
        // With no result intent at all, there is no status code to read.
        shadowOf(a).receiveResult(req.intent, RESULT_CANCELED, null);
        GameHost.idle(100);
        // Index 1 because the 2001 failure above was never removed from calls; the missing intent
        // yields the code 2012.
        assertEquals("onHwLoginFailed(2012)", HuaWeiManager.calls.get(1));
        assertTrue(a.isFinishing());
    }
}
