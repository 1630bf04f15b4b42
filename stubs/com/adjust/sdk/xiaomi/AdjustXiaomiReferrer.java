// Stand-in for the Adjust Xiaomi referrer plugin (AdjustXiaomiReferrer): records the call in Adjust.calls and logs it.
package com.adjust.sdk.xiaomi;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;

public class AdjustXiaomiReferrer {
    public static void readXiaomiReferrer(Context context) {
        Adjust.calls.add("readXiaomiReferrer()");
        Log.i("Adjust", "readXiaomiReferrer()");
    }
}
