// Stand-in for the Amazon DTB mediation network names (DTBAdNetwork).
package com.amazon.device.ads;

public enum DTBAdNetwork { MAX }
