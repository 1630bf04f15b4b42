// Stand-in for the Adjust log levels (LogLevel).
package com.adjust.sdk;

public enum LogLevel { VERBOSE, INFO, SUPRESS }
