/*
 * Checks that the token login activity validates the Huawei ID token against a JSON Web Key Set
 * before it reports success. setUp creates two RSA key pairs, publishes only the first as key k1
 * in a temporary JWKS file, and points the adsdk.hw.certUrl system property at it. token builds
 * signed JWTs, login runs a silent sign-in with one, and await waits for the single callback that
 * the check sends from a worker thread. The tests then vary the signer, key id, algorithm and
 * claims, and finally delete the key file.
 */
package com.cocos.adsdk.auth.hw.ui;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HwTokenLoginActivityTest {
    /**
     * A rejection is reported as onHwLoginFailed with this prefix followed by a reason text, which
     * assertFails searches for.
     */
    private static final String APP_ID = "104857600", FAILED = "onHwLoginFailed(IdToken validate failed\n";
    private KeyPair key, other;
    private File jwks;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        AccountAuthManager.currentAccount = null;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        key = gen.generateKeyPair();
        // The second pair is never published, so a token it signs must fail the signature check.
        other = gen.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        jwks = File.createTempFile("jwks", ".json");
        Files.writeString(jwks.toPath(), new JSONObject().put("keys", new JSONArray().put(new JSONObject()
                .put("kid", "k1").put("kty", "RSA").put("n", b64(pub.getModulus())).put("e", b64(pub.getPublicExponent()))))
                .toString());
        // Given as a file URI so the key set is read from disk; deleting the file in a test makes
        // that read fail.
        System.setProperty("adsdk.hw.certUrl", jwks.toURI().toString());
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String b64(BigInteger n) {
        byte[] b = n.toByteArray();
        // BigInteger.toByteArray adds a zero sign byte when the top bit is set; a 2048-bit modulus
        // then gives 257 bytes, and the leading zero is dropped to leave the 256 unsigned bytes.
        return b64(b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject claims() throws Exception {
        // Valid claims: exp is one day ahead, iat is now, and sub UN1 matches the unionId that
        // login uses by default.
        return new JSONObject().put("iss", "https://accounts.huawei.com").put("aud", APP_ID).put("sub", "UN1")
                .put("exp", now() + 86400).put("iat", now());
    }

    private static String token(PrivateKey signer, String kid, String alg, JSONObject claims) throws Exception {
        // The header's alg is written as given, but the signature below is always SHA256withRSA,
        // so an RS512 token can only be rejected by the alg check itself.
        String body = b64(new JSONObject().put("kid", kid).put("alg", alg).put("typ", "JWT").toString().getBytes())
                + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(signer);
        // The signature covers the base64url header and payload joined by a dot, as ASCII bytes.
        s.update(body.getBytes(StandardCharsets.US_ASCII));
        return body + "." + b64(s.sign());
    }

    /** The check calls back from a worker thread: idle the main looper until the one call arrives. */
    private static String await() throws Exception {
        // Up to 1000 rounds of idling plus a 10 ms sleep lets the worker thread finish; the loop
        // stops as soon as a call is recorded.
        for (int i = 0; i < 1000 && HuaWeiManager.calls.isEmpty(); i++) {
            GameHost.idle(10);
            Thread.sleep(10);
        }
        // A last idle drains anything posted after the loop ended, so a second call would fail the
        // size check below.
        GameHost.idle(10);
        assertEquals(HuaWeiManager.calls.toString(), 1, HuaWeiManager.calls.size());
        return HuaWeiManager.calls.remove(0);
    }

    /** Silent sign-in with an account holding this token; returns the callback sent. */
    private String login(String idToken, String unionId) throws Exception {
        // The account carries the token and unionId; the unionId is what the token's sub claim is
        // compared with.
        AccountAuthManager.currentAccount = new AuthAccount("Hu", null, "O1", unionId, idToken, null);
        Robolectric.buildActivity(HwTokenLoginActivity.class).setup();
        return await();
    }

    private void assertFails(String reason, String call) {
        // The reason is only required to appear somewhere after the prefix.
        assertTrue(call, call.startsWith(FAILED) && call.contains(reason));
    }

    @Test
    public void signInWithValidIdTokenSendsItsPayload() throws Exception {
        // No current account is set, so the activity opens the sign-in screen instead.
        Activity a = Robolectric.buildActivity(HwTokenLoginActivity.class).setup().get();
        GameHost.idle(100);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("stub.hms.SIGN_IN", req.intent.getAction());
        shadowOf(a).receiveResult(req.intent, RESULT_OK, new Intent().putExtra("unionId", "UN1")
                .putExtra("idToken", token(key.getPrivate(), "k1", "RS256", claims().put("name", "Hu"))));
        // The activity finishes as soon as the reply arrives, before the background check has
        // answered.
        assertTrue(a.isFinishing());
        String call = await();
        assertTrue(call, call.startsWith("onHwLoginSucceed({"));
        JSONObject payload = new JSONObject(call.substring("onHwLoginSucceed(".length(), call.length() - 1));
        // On success the decoded token payload is sent, including extra claims such as name.
        assertEquals("UN1", payload.getString("sub"));
        assertEquals(APP_ID, payload.getString("aud"));
        assertEquals("Hu", payload.getString("name"));
    }

    @Test
    public void idTokenMustBeSignedByTheKeySetAndCarryTheRightClaims() throws Exception {
        PrivateKey k = key.getPrivate();
        assertFails("signature", login(token(other.getPrivate(), "k1", "RS256", claims()), "UN1"));
        // k2 is not in the key set, so no public key can be found.
        assertFails("no public key", login(token(k, "k2", "RS256", claims()), "UN1"));
        assertFails("RS256", login(token(k, "k1", "RS512", claims()), "UN1"));
        assertFails("expired", login(token(k, "k1", "RS256", claims().put("exp", now() - 86400)), "UN1"));
        // Each of these tokens is validly signed by k1 and differs from claims() in one way only,
        // so the reason names that one check.
        assertFails("issuer", login(token(k, "k1", "RS256", claims().put("iss", "https://accounts.evil.example")), "UN1"));
        assertFails("audience", login(token(k, "k1", "RS256", claims().put("aud", "104857601")), "UN1"));
        // The claims still say UN1 but the account reports UN2, so the subject comparison fails.
        assertFails("subject", login(token(k, "k1", "RS256", claims()), "UN2"));
        JSONObject multi = claims().put("aud", new JSONArray().put("1").put(APP_ID));
        // An aud array is accepted when one of its entries equals the app id.
        assertTrue(login(token(k, "k1", "RS256", multi), "UN1").startsWith("onHwLoginSucceed("));
        jwks.delete();
        // With the key file gone the fetch throws, and the exception text appears in the reason.
        assertFails("FileNotFound", login(token(k, "k1", "RS256", claims()), "UN1"));
    }
}
