// Stand-in for the MoPub SDK (MediationSettings): marker type for per-network rewarded settings.
package com.mopub.common;

public interface MediationSettings {
}
