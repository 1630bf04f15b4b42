// Stand-in for the MoPub SDK (ConsentStatus): personal-data consent states.
package com.mopub.common.privacy;

public enum ConsentStatus { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN }
