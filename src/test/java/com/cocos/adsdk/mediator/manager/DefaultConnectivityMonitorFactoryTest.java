/*
 * Checks that DefaultConnectivityMonitorFactory picks its monitor by the ACCESS_NETWORK_STATE
 * permission, and that a started monitor follows connectivity broadcasts. The monitor's listener
 * is changes::add, so every report lands in the changes list in order. broadcast sends the one
 * shared CONNECTIVITY_ACTION intent and then idles the host. The test reads changes only after
 * that idle.
 */
package com.cocos.adsdk.mediator.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultConnectivityMonitorFactoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener sink for every monitor built here; each report appends the connectivity boolean, so
     * the assertions compare whole sequences.
     */
    private final List<Boolean> changes = new ArrayList<>();
    /**
     * One intent serves both for sending and for asking the shadow whether a receiver is
     * registered for it.
     */
    private final Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
    }

    private ConnectivityMonitor build() {
        return new DefaultConnectivityMonitorFactory().build(app, changes::add);
    }

    private void broadcast() {
        app.sendBroadcast(change);
        // The idle comes after the send so the broadcast's work has run before the next assertion
        // reads changes.
        GameHost.idle(0);
    }

    @Test
    public void factoryBuildsTheDefaultMonitorOnlyWithTheNetworkStatePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The same factory flips its product when the permission changes; without the permission
        // the result is a NullConnectivityMonitor.
        assertTrue(build() instanceof DefaultConnectivityMonitor);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(build() instanceof NullConnectivityMonitor);
    }

    @Test
    public void startedMonitorReportsEachChangeOnceIncludingGoingOfflineUntilStopped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Keeps the default active network so it can be restored later as the online state.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ConnectivityMonitor monitor = build();
        monitor.onStart();
        assertTrue(shadowOf(app).hasReceiverForIntent(change));
        // Two offline broadcasts in a row must add only one false, so a repeated state is not
        // reported twice.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        broadcast();
        assertEquals(List.of(false), changes);
        // Restoring the saved network makes the next broadcast report true.
        shadowOf(cm).setActiveNetworkInfo(online);
        broadcast();
        assertEquals(List.of(false, true), changes);
        // After onStop the receiver is gone, and a later offline broadcast must leave changes at
        // [false, true].
        monitor.onStop();
        assertFalse(shadowOf(app).hasReceiverForIntent(change));
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        assertEquals(List.of(false, true), changes);
    }
}
