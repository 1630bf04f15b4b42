/*
 * Drives the email sign-in helper through account creation, login checks, sign-out, a wrong
 * password and the right one, recording each callback outcome as a string in results. Create and
 * sign-in answer asynchronously, so each is followed by GameHost.idle before the next step. The
 * checks are not idled, so the asserted order relies on them answering before later steps
 * complete. One test asserts the full sequence of outcomes at the end.
 */
package com.cocos.adsdk.auth.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cocos.adsdk.auth.callback.LoginCallBack;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseSignInHelperTest {
    /**
     * Collects outcomes in arrival order; onSuccess records the signed-in user's email, so a
     * success for a different account would also fail the comparison.
     */
    private final List<String> results = new ArrayList<>();
    private final LoginCallBack<FirebaseUser> callBack = new LoginCallBack<>() {
        @Override
        public void onSuccess(FirebaseUser user) {
            results.add("ok " + user.getEmail());
        }

        @Override
        public void onFail(Exception e) {
            results.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    @Test
    public void emailAccountIsCreatedCheckedSignedOutAndSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseSignInHelper auth = FirebaseSignInHelper.INSTANCE;
        auth.createUserWithEmailAndPassword(activity, "a@mail.example", "pw1", callBack);
        GameHost.idle(100);
        auth.checkUserIsLoggedIn(callBack);
        auth.signOut();
        auth.checkUserIsLoggedIn(callBack);
        auth.signInWithEmailAndPassword(activity, "a@mail.example", "wrong", callBack);
        GameHost.idle(100);
        auth.signInWithEmailAndPassword(activity, "a@mail.example", "pw1", callBack);
        GameHost.idle(100);
        auth.checkUserIsLoggedIn(callBack);
        // Trace: create succeeds, the check sees the new user, the check after signOut fails, the
        // wrong password fails, the right password succeeds, and the final check sees the user
        // again.
        assertEquals(List.of("ok a@mail.example", "ok a@mail.example", "fail", "fail",
                "ok a@mail.example", "ok a@mail.example"), results);
    }
}
