// Stand-in for the GameAnalytics state (GAState): initialized once GameAnalytics.initialize has been recorded.
package com.gameanalytics.sdk.state;

import com.gameanalytics.sdk.GameAnalytics;

public class GAState {
    public static boolean isInitialized() {
        for (String call : GameAnalytics.calls) if (call.startsWith("initialize(")) return true;
        return false;
    }
}
