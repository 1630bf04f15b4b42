// Stand-in for the AppLovin privacy settings (AppLovinPrivacySettings): keeps the last values in public statics and logs them.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    public static volatile Boolean userConsent, ageRestrictedUser;

    public static void setHasUserConsent(boolean consent, Context context) {
        userConsent = consent;
        Log.i("AppLovinSdk", "setHasUserConsent " + consent);
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        ageRestrictedUser = restricted;
        Log.i("AppLovinSdk", "setIsAgeRestrictedUser " + restricted);
    }
}
