/*
 * Event holding one type string, set in the constructor and read through its getter; the two
 * constants are the values defined here.
 */
package com.lannovio.color.colorpaint.data.bean;

public class AdEvent {
    private String eventType;

    public AdEvent(String eventType) {
        this.eventType = eventType;
    }

    public static final String EVENT_TYPE_ENTER_BACKGROUND = "EVENT_TYPE_ENTER_BACKGROUND";
    public static final String EVENT_TYPE_ENTER_FOREGROUND = "EVENT_TYPE_ENTER_FOREGROUND";

    public String getEventType() {
        return eventType;
    }
}
