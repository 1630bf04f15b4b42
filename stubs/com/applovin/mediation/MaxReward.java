// Stand-in for the AppLovin MAX reward (MaxReward): type only.
package com.applovin.mediation;

public interface MaxReward {
}
