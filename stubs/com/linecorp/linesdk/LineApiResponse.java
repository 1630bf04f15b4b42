// Stand-in for the LINE SDK (LineApiResponse): result of a LINE API call.
package com.linecorp.linesdk;

/**
 * Unlike the LINE SDK, this stub offers no getters such as isSuccess or getResponseData.
 */
public class LineApiResponse<R> {
    private final LineApiResponseCode responseCode;
    private final R responseData;

    private LineApiResponse(LineApiResponseCode responseCode, R responseData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
    }

    public static <R> LineApiResponse<R> createAsSuccess(R responseData) {
        return new LineApiResponse<>(LineApiResponseCode.SUCCESS, responseData);
    }

    @Override
    public String toString() {
        return "LineApiResponse{responseCode=" + responseCode + ", responseData=" + responseData + "}";
    }
}
