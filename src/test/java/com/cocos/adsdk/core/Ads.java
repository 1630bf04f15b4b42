/*
 * Collects helpers shared by the ad tests: building an activity, counting recorded calls, finding
 * ad views in the content frame, reading their gravity, editing application meta-data, joining log
 * messages and reading the ironSource count dialog. They all read static state such as
 * HuaWeiManager.calls or the latest dialog, so they reflect whatever the test did last.
 */
package com.cocos.adsdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.HuaWeiManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Shared by the ad-helper tests. */
final class Ads {
    /**
     * Position 0 passed to the show methods places a banner at BOTTOM, position 1 at TOP.
     */
    static final int TOP = Gravity.TOP | Gravity.CENTER, BOTTOM = Gravity.BOTTOM | Gravity.CENTER;

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static int count(String call) {
        return Collections.frequency(HuaWeiManager.calls, call);
    }

    static <T extends View> T view(Activity a, Class<T> type) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Searches from the last child, so when several views of the type exist the one added most
        // recently is returned; null if none matches.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    static int gravity(View v) {
        // Assumes the view sits in a FrameLayout; other layout params throw ClassCastException.
        return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity;
    }

    /** Changes a meta-data value in the ApplicationInfo the package manager hands out. */
    static void meta(String key, Object value) {
        Context app = RuntimeEnvironment.getApplication();
        // The mutable package info is edited in place, so the change holds for later reads of
        // metaData in the same test.
        Bundle b = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Any non-Boolean value is cast to String, so other types throw ClassCastException.
        if (value instanceof Boolean) b.putBoolean(key, (Boolean) value);
        else b.putString(key, (String) value);
    }

    static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.joining("\n"));
    }

    static String ironCounts() {
        IronAdHelper.INSTANCE.showTestCountDialog();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Null when showTestCountDialog produced no dialog.
        if (d == null) return null;
        // Newlines become commas so the whole dialog fits one string, which callers match with
        // endsWith.
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage().toString().replace('\n', ',');
    }
}
