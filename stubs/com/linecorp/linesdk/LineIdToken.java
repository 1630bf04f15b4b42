// Stand-in for the LINE SDK (LineIdToken): the raw ID token from the login result.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;

    public LineIdToken(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }

    @Override
    public String toString() {
        return "LineIdToken{rawString=" + rawString + "}";
    }
}
