/*
 * Event carrying an action type string and the id of the image it applies to; the two constants
 * are the type values defined here.
 */
package com.lannovio.color.colorpaint.data.bean;

public class ActionEvent {

    public static String ACTION_TYPE_DELETE = "action_type_delete";
    public static String ACTION_TYPE_FINISHED = "action_type_finished";

    public String type;
    public String imgId;

    public ActionEvent(String type, String imgId) {
        this.type = type;
        this.imgId = imgId;
    }
}
