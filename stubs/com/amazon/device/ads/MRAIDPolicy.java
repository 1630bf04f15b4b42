// Stand-in for the Amazon DTB MRAID policy (MRAIDPolicy).
package com.amazon.device.ads;

public enum MRAIDPolicy { CUSTOM }
