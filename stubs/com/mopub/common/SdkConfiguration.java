// Stand-in for the MoPub SDK (SdkConfiguration): init ad unit, additional networks and their mediated settings.
package com.mopub.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkConfiguration {
    private final String adUnitId;
    private final List<String> networks;
    private final Map<String, Map<String, String>> mediated;

    private SdkConfiguration(Builder b) {
        adUnitId = b.adUnitId;
        networks = new ArrayList<>(b.networks);
        mediated = new HashMap<>(b.mediated);
    }

    @Override
    public String toString() {
        return "SdkConfiguration{adUnitId=" + adUnitId + ", networks=" + networks + ", mediated=" + mediated + "}";
    }

    public static class Builder {
        private final String adUnitId;
        private final List<String> networks = new ArrayList<>();
        private final Map<String, Map<String, String>> mediated = new HashMap<>();

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public Builder withAdditionalNetwork(String adapterConfigurationClass) {
            networks.add(adapterConfigurationClass);
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            mediated.put(adapterConfigurationClass, new HashMap<>(configuration));
            return this;
        }

        public SdkConfiguration build() { return new SdkConfiguration(this); }
    }
}
