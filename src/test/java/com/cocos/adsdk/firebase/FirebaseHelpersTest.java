package com.cocos.adsdk.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;

import kotlin.Unit;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.HuaWeiManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelpersTest {
    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private static void seed(String property, String json) throws Exception {
        File f = File.createTempFile("seed", ".json");
        Files.write(f.toPath(), json.getBytes("UTF-8"));
        System.setProperty(property, f.getPath());
    }

    @Test
    public void firestoreQuerySendsFilteredOrderedLimitedDocumentsToOnGetDeckPro() throws Exception {
        seed("stub.firestore.file", "{\"decks\":[{\"name\":\"a\",\"score\":9},{\"name\":\"b\",\"score\":1},"
                + "{\"name\":\"c\",\"score\":5},{\"name\":\"d\",\"score\":7}],\"other\":[{\"name\":\"x\",\"score\":8}]}");
        FirestoreUtils.INSTANCE.getGreaterThanOrderLimitValue("decks", "score", 2, "score", 2L);
        GameHost.idle(100);
        assertEquals(1, HuaWeiManager.calls.size());
        String call = HuaWeiManager.calls.get(0);
        assertTrue(call, call.startsWith("onGetDeckPro("));
        JSONArray docs = new JSONArray(call.substring(13, call.length() - 1));
        assertEquals(2, docs.length());
        assertEquals("c", new JSONObject(docs.getString(0)).getString("name"));
        assertEquals(7, new JSONObject(docs.getString(1)).getInt("score"));
    }

    @Test
    public void firestoreNoMatchSendsEmptyArrayAndAFailedQuerySendsTheFailure() throws Exception {
        seed("stub.firestore.file", "{\"decks\":[{\"score\":1}]}");
        FirestoreUtils.INSTANCE.getGreaterThanOrderLimitValue("decks", "score", 2, "score", 5L);
        GameHost.idle(100);
        assertEquals("[onGetDeckPro([])]", HuaWeiManager.calls.toString());
        FirestoreUtils.INSTANCE.getGreaterThanOrderLimitValue("", "score", 2, "score", 5L);
        GameHost.idle(100);
        assertEquals("onGetDeckProFailed(Invalid collection path: empty)", HuaWeiManager.calls.get(1));
    }

    @Test
    public void storageGivesDownloadUrlOfKnownPathAndFailsForUnknown() throws Exception {
        seed("stub.storage.file", "{\"decks/a.png\":\"https://cdn.example.com/a.png\"}");
        StorageUtils.INSTANCE.initStorage("gs://game-bucket");
        Task<Uri> found = StorageUtils.INSTANCE.getDownloadUrl("decks/a.png");
        Task<Uri> missing = StorageUtils.INSTANCE.getDownloadUrl("decks/b.png");
        GameHost.idle(100);
        assertEquals(Uri.parse("https://cdn.example.com/a.png"), found.getResult());
        assertFalse(missing.isSuccessful());
        assertTrue(missing.isComplete());
        assertTrue(ShadowLog.getLogsForTag("FirebaseStorage").get(0).msg.startsWith("getDownloadUrl gs://game-bucket/decks/a.png"));
    }

    @Test
    public void remoteConfigInitRunsCallbackThenTypedGettersReadValues() throws Exception {
        GameHost.remoteConfig("{\"s\":\"text\",\"b\":true,\"d\":2.5,\"l\":42}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] done = {0};
        FirebaseRemoteConfigHelper.INSTANCE.init(activity, () -> { done[0]++; return Unit.INSTANCE; });
        GameHost.idle(100);
        assertEquals(1, done[0]);
        assertEquals("text", FirebaseRemoteConfigHelper.INSTANCE.getString("s"));
        assertTrue(FirebaseRemoteConfigHelper.INSTANCE.getBoolean("b"));
        assertEquals(2.5, FirebaseRemoteConfigHelper.INSTANCE.getDouble("d"), 0);
        assertEquals(42L, FirebaseRemoteConfigHelper.INSTANCE.getLong("l"));
        // a failed fetch still runs the callback and keeps the activated values
        System.clearProperty("stub.remoteconfig.file");
        FirebaseRemoteConfigHelper.INSTANCE.init(activity, () -> { done[0]++; return Unit.INSTANCE; });
        GameHost.idle(100);
        assertEquals(2, done[0]);
        assertEquals("text", FirebaseRemoteConfigHelper.INSTANCE.getString("s"));
    }

    @Test
    public void analyticsLogEventSendsNameAsEventAndParameter() {
        FirebaseAnalyticsHelper.INSTANCE.logEvent("level_up");
        assertEquals("[level_up {level_up=level_up}]", FirebaseAnalytics.EVENTS.toString());
    }
}
