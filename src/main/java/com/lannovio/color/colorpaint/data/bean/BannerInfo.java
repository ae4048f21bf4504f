/*
 * Banner record with an image, a type string, and fields for each kind of target: a paint, a
 * category id, an activity or a URL to open, plus a sort value. The type constants hold the string
 * values, and the view-type constants are separate ints numbered 1 to 4.
 */
package com.lannovio.color.colorpaint.data.bean;

public class BannerInfo {

    public static String TYPE_PAINT = "paint";
    public static String TYPE_CATEGORY = "category";
    public static String TYPE_ACTIVITY = "activity";
    public static String TYPE_DAILY = "daily";

    public static String TYPE_URL = "open_url";
    /**
     * Nothing in this class maps a type string to one of these view-type numbers.
     */
    public static int VIEW_TYPE_PAINT = 1;
    public static int VIEW_TYPE_CATEGORY = 2;
    public static int VIEW_TYPE_DAILY = 3;
    public static int VIEW_TYPE_URL = 4;

    public PaintInfo paintInfo;
    public String banner_img;
    public String cId;
    public PbnActivity activity;

    public String type;
    public String openUrl;
    /**
     * Plain int with no ordering logic here; it reads 0 until set.
     */
    public int sort;

    public PbnActivity getActivity() {
        return activity;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public PaintInfo getPaintInfo() {
        return paintInfo;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getcId() {
        return cId;
    }

    public void setActivity(PbnActivity activity) {
        this.activity = activity;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPaintInfo(PaintInfo paintInfo) {
        this.paintInfo = paintInfo;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
