/*
 * The four sides a tooltip can sit on. TooltipPreDrawListener clamps LEFT, RIGHT and TOP/BOTTOM
 * differently.
 */
package app.dialog;

public enum TooltipPosition {
    LEFT, RIGHT, TOP, BOTTOM
}
