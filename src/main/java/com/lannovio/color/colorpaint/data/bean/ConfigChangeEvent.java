/*
 * Event named by a string; COUNTRY_CHANGED_EVENT is the only name defined here.
 */
package com.lannovio.color.colorpaint.data.bean;

public class ConfigChangeEvent {
    public static final String COUNTRY_CHANGED_EVENT = "country_changed_event";
    public String mName;

    public ConfigChangeEvent(String name) {
        this.mName = name;
    }
}
