// Stand-in for the AppLovin MAX error (MaxError): code and message.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
