// Stand-in for the Adjust event (AdjustEvent): an event token.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) { this.eventToken = eventToken; }
}
