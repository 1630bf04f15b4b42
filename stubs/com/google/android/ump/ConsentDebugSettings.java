// Stand-in for Google UMP (ConsentDebugSettings): debug geography and test device ids.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * The builder ignores its context, and the EEA debug geography takes effect whatever test ids are
 * added.
 */
public class ConsentDebugSettings {
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0, DEBUG_GEOGRAPHY_EEA = 1;
    }

    final int geography;
    final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(int geography, List<String> ids) { this.geography = geography; testDeviceHashedIds = ids; }

    public static class Builder {
        private int geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private final List<String> ids = new ArrayList<>();

        public Builder(Context context) {}

        public Builder setDebugGeography(int debugGeography) { geography = debugGeography; return this; }

        public Builder addTestDeviceHashedId(String hashedId) { ids.add(hashedId); return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(geography, new ArrayList<>(ids)); }
    }
}
