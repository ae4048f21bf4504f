/*
 * Empty class, used as the type of the activity field in BannerInfo.
 */
package com.lannovio.color.colorpaint.data.bean;

public class PbnActivity {
}
