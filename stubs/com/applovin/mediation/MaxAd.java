// Stand-in for the AppLovin MAX ad handle (MaxAd): type only.
package com.applovin.mediation;

public interface MaxAd {
}
