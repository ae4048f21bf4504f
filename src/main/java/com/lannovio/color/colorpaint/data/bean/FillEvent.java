/*
 * Event carrying only an image id; with no constructor, imgId starts null.
 */
package com.lannovio.color.colorpaint.data.bean;

public class FillEvent {
    public String imgId;
}
