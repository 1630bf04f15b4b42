// Stand-in for the AppLovin SDK configuration (AppLovinSdkConfiguration): handed to the init listener, carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
