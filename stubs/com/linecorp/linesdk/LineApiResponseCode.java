// Stand-in for the LINE SDK (LineApiResponseCode): outcome codes of LINE calls.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
