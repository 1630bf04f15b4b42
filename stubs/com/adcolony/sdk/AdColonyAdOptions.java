// Stand-in for the AdColony SDK 4 (AdColonyAdOptions): per-request options, none used.
package com.adcolony.sdk;

public class AdColonyAdOptions {}
