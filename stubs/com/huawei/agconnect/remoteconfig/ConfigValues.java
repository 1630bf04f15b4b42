// Stand-in for AGConnect Remote Config (ConfigValues): one fetched set of values.
package com.huawei.agconnect.remoteconfig;

import org.json.JSONObject;

public class ConfigValues {
    final JSONObject values;

    ConfigValues(JSONObject values) {
        this.values = values;
    }
}
