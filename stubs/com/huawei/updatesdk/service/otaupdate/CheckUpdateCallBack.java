// Stand-in for the Huawei update SDK (CheckUpdateCallBack): results of an app update check.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int errorCode);

    void onUpdateStoreError(int errorCode);
}
