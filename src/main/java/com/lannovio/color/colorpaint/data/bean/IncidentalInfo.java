/*
 * One drawable path paired with its color string.
 */
package com.lannovio.color.colorpaint.data.bean;

import android.graphics.Path;

public class IncidentalInfo {
    public String color;
    public Path path;
}
