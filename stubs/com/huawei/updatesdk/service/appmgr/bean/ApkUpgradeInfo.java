// Stand-in for the Huawei update SDK (ApkUpgradeInfo): marks an available upgrade in the update Intent.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
