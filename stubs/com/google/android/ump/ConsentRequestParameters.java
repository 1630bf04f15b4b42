// Stand-in for Google UMP (ConsentRequestParameters): carries the debug settings.
package com.google.android.ump;

/**
 * Holds only the debug settings, with no under-age tag.
 */
public class ConsentRequestParameters {
    final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings) { this.debugSettings = debugSettings; }

    public static class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { debugSettings = settings; return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(debugSettings); }
    }
}
