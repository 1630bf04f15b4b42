package org.cocos2dx.javascript;

import java.lang.reflect.Method;

/**
 * Tells the vendor ROM from its system properties; any failure to read one reads as absent.
 */
public class RomUtil {
    public static boolean isEmui() {
        // Any non-empty value counts, whatever its content.
        return !getProp("ro.build.version.emui").isEmpty();
    }

    public static boolean isMiui() {
        return !getProp("ro.miui.ui.version.name").isEmpty();
    }

    private static String getProp(String name) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. A missing class
            // or method, or denied access, reads as "".
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
