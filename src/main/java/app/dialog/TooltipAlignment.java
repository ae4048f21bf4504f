/*
 * Two alignment choices for a tooltip, START and CENTER, with no behavior attached.
 */
package app.dialog;

public enum TooltipAlignment {
    START, CENTER
}
