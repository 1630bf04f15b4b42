// Stand-in for the Pangle SDK config (TTAdConfig): a builder holding the app id and flags.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    boolean supportMultiProcess;
    int coppa;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder coppa(int coppa) {
            config.coppa = coppa;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
