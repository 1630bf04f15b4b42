package com.cocos.adsdk.firebase.message;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowLog.clear();
    }

    private static List<String> log() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) out.add(item.msg);
        return out;
    }

    @Test
    public void deliveredMessageAndNewTokenAreLogged() {
        service.onMessageReceived(new RemoteMessage("sender-1", Collections.singletonMap("deck", "7"),
                new RemoteMessage.Notification("New cards")));
        service.onNewToken("tok-123");
        assertEquals(List.of("From: sender-1", "Message data payload: {deck=7}", "Message Notification Body: New cards",
                "Refreshed token: tok-123", "sendRegistrationTokenToServer(tok-123)"), log());
    }

    @Test
    public void messageWithoutDataOrNotificationLogsOnlySender() {
        service.onMessageReceived(new RemoteMessage("sender-2", null, null));
        assertEquals(List.of("From: sender-2"), log());
    }
}
