// Stand-in for the Chartboost SDK 8 (Model.CBError): impression error kinds.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { NO_AD_FOUND, INTERNAL }
}
