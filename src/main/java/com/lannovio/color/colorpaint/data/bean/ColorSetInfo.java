/*
 * Serializable per-color group: color, number, group number, finished and total counts, and its
 * regions.
 */
package com.lannovio.color.colorpaint.data.bean;

import java.io.Serializable;
import java.util.List;

public class ColorSetInfo implements Serializable {
    public String color;
    public int number;
    public int groupNum;
    public int finishedCount;
    public int totalCount;
    public List<Region> regions;
}
