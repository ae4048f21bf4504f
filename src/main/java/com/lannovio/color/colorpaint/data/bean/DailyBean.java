/*
 * A title together with the list of paints held in monthPaintList.
 */
package com.lannovio.color.colorpaint.data.bean;

import java.util.List;

public class DailyBean {
    public String title;
    public List<PaintInfo> monthPaintList;
}
