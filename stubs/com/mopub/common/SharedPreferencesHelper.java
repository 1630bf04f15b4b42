// Stand-in for the MoPub SDK (SharedPreferencesHelper): private SharedPreferences by name.
package com.mopub.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesHelper {
    private SharedPreferencesHelper() {}

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
