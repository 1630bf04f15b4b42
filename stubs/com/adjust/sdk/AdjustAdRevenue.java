// Stand-in for the Adjust ad revenue record (AdjustAdRevenue): source, revenue, currency and network.
package com.adjust.sdk;

public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency, network;

    public AdjustAdRevenue(String source) { this.source = source; }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) { this.network = network; }
}
