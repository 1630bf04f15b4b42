// Stand-in for the Amazon DTB bid response (DTBAdResponse): type only.
package com.amazon.device.ads;

public class DTBAdResponse {
    DTBAdResponse() {}
}
