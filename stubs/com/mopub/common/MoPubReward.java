// Stand-in for the MoPub SDK (MoPubReward): reward label and amount passed on rewarded completion.
package com.mopub.common;

public class MoPubReward {
    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() { return label; }

    public int getAmount() { return amount; }
}
