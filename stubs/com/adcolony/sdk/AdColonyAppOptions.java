// Stand-in for the AdColony SDK 4 (AdColonyAppOptions): app options, none used.
package com.adcolony.sdk;

public class AdColonyAppOptions {}
