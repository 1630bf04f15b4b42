// Stand-in for the Amazon DTB error (AdError): a message.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) { this.message = message; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "AdError{" + message + "}"; }
}
