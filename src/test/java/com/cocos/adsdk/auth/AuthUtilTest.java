/*
 * Checks the per-user token and data store through its singleton by reading the callback strings
 * it records in HuaWeiManager.calls. Each step makes store calls, then assertCalls idles the main
 * looper, compares the calls in order and clears them so the next batch starts from an empty list.
 */
package com.cocos.adsdk.auth;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthUtilTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private static void assertCalls(String... calls) {
        GameHost.idle(100);
        // Order matters: the calls must arrive in the order the store methods were invoked, not
        // merely as a set.
        assertEquals(List.of(calls), HuaWeiManager.calls);
        HuaWeiManager.calls.clear();
    }

    @Test
    public void userTokenAndDataAreStoredReadAndDeletedPerUser() {
        AuthUtil db = AuthUtil.INSTANCE;
        db.getUserToken("u1");
        // A user with nothing stored reads back as a null token, not as a failure callback.
        assertCalls("getUserTokenSuccess(null)");
        db.updateUserToken("u1", "tok-1");
        db.updateUserData("u1", "{\"lv\":3}");
        db.updateUserToken("u2", "tok-2");
        assertCalls("updateUserTokenSuccess()", "updateUserDataSuccess()", "updateUserTokenSuccess()");
        db.getUserToken("u1");
        db.getUserData("u1");
        assertCalls("getUserTokenSuccess(tok-1)", "getUserDataSuccess({\"lv\":3})");
        db.deleteUserData("u1");
        assertCalls("deleteUserDataSuccess()");
        db.getUserData("u1");
        db.getUserToken("u1");
        db.getUserToken("u2");
        // Deleting u1's data also clears u1's token, while u2's token written earlier is
        // untouched, so deletion is scoped to one user.
        assertCalls("getUserDataSuccess(null)", "getUserTokenSuccess(null)", "getUserTokenSuccess(tok-2)");
    }
}
