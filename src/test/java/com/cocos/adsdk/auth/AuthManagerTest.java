/*
 * Robolectric tests drive each sign-in through AuthManager. The sign-in call starts the
 * transparent activity, open builds it, and answer completes the provider screen it launched with
 * a chosen result. The outcome is read from HuaWeiManager.calls, a list of strings of the form
 * name(argument). setUp calls GameHost.reset before building a fresh caller activity and passing
 * it to AuthManager.init. Provider screens are stubs identified by action strings, and their
 * result extras carry the user fields. Each case also checks whether the transparent activity
 * finishes.
 */
package com.cocos.adsdk.auth;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.linecorp.linesdk.auth.LineLoginApi;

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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /**
     * These are the request codes the transparent activity is expected to use for Google and LINE;
     * the Facebook code comes from LoginManager.
     */
    private static final int GOOGLE_RC = 1118208, LINE_RC = 1;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManager.INSTANCE.init(caller);
    }

    /** The host starts the activity the caller's sign-in asked for. */
    private Activity open() {
        // The started class is checked by name, and the activity is then built from that same
        // Intent so its extras reach it. setup drives the activity to resumed, and the provider
        // screen it launches is read by answer.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(AuthManager.TransparentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AuthManager.TransparentActivity.class, next).setup().get();
    }

    /** Answers the sign-in screen the transparent activity started, as the service would. */
    private Intent answer(Activity t, String action, int code, int result, Intent data) {
        // This takes the launched request, checks its action and request code, then feeds the
        // chosen result back as the provider would. GameHost.idle(100) runs before the caller's
        // assertions. The request intent is returned so its extras can be checked.
        IntentForResult req = shadowOf(t).getNextStartedActivityForResult();
        assertEquals(action, req.intent.getAction());
        assertEquals(code, req.requestCode);
        shadowOf(t).receiveResult(req.intent, result, data);
        GameHost.idle(100);
        return req.intent;
    }

    /**
     * Exactly one recorded call is expected. It is removed, its name is checked, and the text
     * between "name(" and the final ")" is parsed as JSON. For example,
     * facebookLoginSuccess({...}) yields the object in the parentheses.
     */
    private static JSONObject user(String call) throws Exception {
        assertEquals(1, HuaWeiManager.calls.size());
        String only = HuaWeiManager.calls.remove(0);
        assertTrue(only, only.startsWith(call + "("));
        return new JSONObject(only.substring(call.length() + 1, only.length() - 1));
    }

    private static void assertUser(JSONObject u, String uid, String name, String photo) throws Exception {
        assertEquals(uid, u.getString("uid"));
        assertEquals(name, u.getString("displayName"));
        assertEquals(photo, u.getString("photoUrl"));
    }

    /**
     * The recorded calls must be exactly this one string. They are then cleared so the next step
     * of the test starts from an empty list.
     */
    private static void assertOnly(String call) {
        assertEquals(List.of(call), HuaWeiManager.calls);
        HuaWeiManager.calls.clear();
    }

    @Test
    public void facebookLoginSendsGraphUserOrFailureAndClosesTheActivity() throws Exception {
        AuthManager.INSTANCE.facebookSignIn(caller);
        Activity t = open();
        // RESULT_OK with token and profile extras is a success. The JSON carries uid, displayName
        // and photoUrl, so name maps to displayName and pictureUrl maps to photoUrl.
        answer(t, "stub.facebook.LOGIN", LoginManager.REQUEST_CODE, RESULT_OK, new Intent().putExtra("token", "T")
                .putExtra("id", "42").putExtra("name", "Ann").putExtra("pictureUrl", "https://p.example/a.png"));
        assertUser(user("facebookLoginSuccess"), "42", "Ann", "https://p.example/a.png");
        assertTrue(t.isFinishing());

        AuthManager.INSTANCE.facebookSignIn(caller);
        t = open();
        // A cancelled result with no data is reported with the fixed argument Cancel.
        answer(t, "stub.facebook.LOGIN", LoginManager.REQUEST_CODE, RESULT_CANCELED, null);
        assertOnly("facebookLoginFailed(Cancel)");
        assertTrue(t.isFinishing());

        AuthManager.INSTANCE.facebookSignIn(caller);
        t = open();
        // RESULT_OK carrying only an error extra is still a failure, reported with the error text.
        answer(t, "stub.facebook.LOGIN", LoginManager.REQUEST_CODE, RESULT_OK, new Intent().putExtra("error", "denied"));
        assertOnly("facebookLoginFailed(denied)");
        assertTrue(t.isFinishing());

        // The token from the first, successful sign-in is still current after the two failures,
        // and sign-out clears it.
        assertNotNull(AccessToken.getCurrentAccessToken());
        AuthManager.INSTANCE.facebookSignOut(caller);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void lineLoginSendsProfileOrResponseCode() throws Exception {
        AuthManager.INSTANCE.lineSignIn(caller, "chan-1");
        Activity t = open();
        Intent req = answer(t, "stub.line.LOGIN", LINE_RC, RESULT_OK, new Intent().putExtra("userId", "U1")
                .putExtra("displayName", "Lin").putExtra("pictureUrl", "https://p.example/l.png")
                .putExtra("accessToken", "AT"));
        // The channel id given to lineSignIn travels in the request intent to the sign-in screen.
        assertEquals("chan-1", req.getStringExtra("channelId"));
        assertUser(user("lineLoginSuccess"), "U1", "Lin", "https://p.example/l.png");
        assertTrue(t.isFinishing());
        // A successful LINE sign-in leaves a current credential, which lineSignOut with the same
        // channel clears.
        assertNotNull(LineLoginApi.currentCredential);
        AuthManager.INSTANCE.lineSignOut(caller, "chan-1");
        assertNull(LineLoginApi.currentCredential);

        AuthManager.INSTANCE.lineSignIn(caller, "chan-1");
        t = open();
        answer(t, "stub.line.LOGIN", LINE_RC, RESULT_CANCELED, new Intent());
        // A cancelled LINE result is reported as CANCEL in upper case, unlike the Facebook
        // wording.
        assertOnly("lineLoginFailed(CANCEL)");
        assertTrue(t.isFinishing());
    }

    @Test
    public void googleLoginSendsAccountOrStatusCode() throws Exception {
        AuthManager.INSTANCE.googleSignIn(caller);
        Activity t = open();
        answer(t, "stub.google.SIGN_IN", GOOGLE_RC, RESULT_OK, new Intent().putExtra("id", "G7")
                .putExtra("displayName", "Gus").putExtra("photoUrl", "https://p.example/g.png"));
        assertUser(user("googleLoginSuccess"), "G7", "Gus", "https://p.example/g.png");
        assertTrue(t.isFinishing());

        AuthManager.INSTANCE.googleSignIn(caller);
        t = open();
        answer(t, "stub.google.SIGN_IN", GOOGLE_RC, RESULT_CANCELED, null);
        // A cancelled Google result is reported with the numeric status 12501 rather than a word.
        assertOnly("googleLoginFailed(12501)");
        assertTrue(t.isFinishing());

        AuthManager.INSTANCE.googleSignOut(caller);
        // Google sign-out is observed only through the stub's log line under tag StubGoogleSignIn.
        assertTrue(ShadowLog.getLogsForTag("StubGoogleSignIn").stream().anyMatch(l -> l.msg.equals("signOut")));
    }

    @Test
    public void transparentActivityRoutesResultsByRequestCodeOfTheCurrentSignIn() throws Exception {
        Intent fb = new Intent().putExtra("token", "T").putExtra("id", "1").putExtra("name", "N");
        AuthManager.INSTANCE.facebookSignIn(caller);
        Activity t = open();
        // For Facebook, a result carrying another flow's request code is ignored: nothing is
        // recorded and the activity stays open. The matching code sent afterwards still succeeds.
        shadowOf(t).callOnActivityResult(GOOGLE_RC, RESULT_OK, fb);
        GameHost.idle(100);
        assertTrue(HuaWeiManager.calls.isEmpty());
        assertFalse(t.isFinishing());
        shadowOf(t).callOnActivityResult(LoginManager.REQUEST_CODE, RESULT_OK, fb);
        GameHost.idle(100);
        assertEquals("1", user("facebookLoginSuccess").getString("uid"));

        AuthManager.INSTANCE.lineSignIn(caller, "chan-1");
        t = open();
        // For LINE, a foreign request code is not ignored. It is reported as Unsupported Request
        // and finishes the activity, already visible without an idle call.
        shadowOf(t).callOnActivityResult(GOOGLE_RC, RESULT_OK, new Intent().putExtra("userId", "U1"));
        assertOnly("lineLoginFailed(Unsupported Request)");
        assertTrue(t.isFinishing());
        // once finished, the activity no longer forwards results
        shadowOf(t).callOnActivityResult(LINE_RC, RESULT_OK, new Intent().putExtra("userId", "U1"));
        GameHost.idle(100);
        assertTrue(HuaWeiManager.calls.isEmpty());

        AuthManager.INSTANCE.googleSignIn(caller);
        t = open();
        // Google behaves like LINE here: a foreign code gives Unsupported Request and finishes the
        // activity.
        shadowOf(t).callOnActivityResult(LINE_RC, RESULT_OK, new Intent().putExtra("id", "G7"));
        assertOnly("googleLoginFailed(Unsupported Request)");
        assertTrue(t.isFinishing());
    }
}
