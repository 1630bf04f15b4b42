// Stand-in for HMS Analytics (HiAnalyticsInstance): records each event (name + copy of its parameters) in EVENTS and logs it.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiAnalyticsInstance {
    public static final List<Pair<String, Bundle>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    HiAnalyticsInstance() {}

    public void onEvent(String eventId, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        // Events are only kept and logged here; HMS Analytics reports them to its service.
        EVENTS.add(Pair.create(eventId, copy));
        Log.i("HiAnalytics", "onEvent " + eventId + " " + copy);
    }
}
