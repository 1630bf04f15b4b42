// Stand-in for the Unity Ads SDK (BannerErrorInfo): banner load error code and message.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }

    public BannerErrorCode errorCode;
    public String errorMessage;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
