// Stand-in for HMS JOS (JosApps): update check answers status 7 with an ApkUpgradeInfo when stub.hms.update=true, else status 3; dialogs are recorded in SHOWN_UPDATE_DIALOGS (forceUpdate per call).
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JosApps {
    private static final int HAS_UPGRADE_INFO = 7, NO_UPGRADE_INFO = 3;
    public static final List<Boolean> SHOWN_UPDATE_DIALOGS = Collections.synchronizedList(new ArrayList<>());

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                // The update answer comes only from the stub.hms.update system property, unlike
                // HMS, which asks the AppGallery server.
                boolean update = Boolean.parseBoolean(System.getProperty("stub.hms.update"));
                Intent intent = new Intent().putExtra("status", update ? HAS_UPGRADE_INFO : NO_UPGRADE_INFO);
                if (update) intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo());
                Log.i("JosApps", "checkAppUpdate update=" + update);
                new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(intent));
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
                // No dialog appears in this stub, unlike HMS, which shows the update dialog; only
                // the forceUpdate flag is recorded.
                SHOWN_UPDATE_DIALOGS.add(forceUpdate);
                Log.i("JosApps", "showUpdateDialog forceUpdate=" + forceUpdate);
            }
        };
    }
}
