/*
 * Event pairing an image id with a path; the constructor takes imgId first.
 */
package com.lannovio.color.colorpaint.data.bean;

public class GenEvent {
    public String path;
    public String imgId;

    public GenEvent(String imgId, String path) {
        this.path = path;
        this.imgId = imgId;
    }
}
