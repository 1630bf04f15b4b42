// Stand-in for the Vungle SDK (VungleException): a Vungle error with a message.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
