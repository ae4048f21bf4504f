/*
 * Pager title tab that swaps its background drawable resource when it is selected or deselected.
 * The two setters store the resource ids, and the selection callbacks apply them.
 */
package com.lannovio.color.colorpaint.main.paint.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CustomBackgroundColorTitleView extends ColorTransitionPagerTitleView {
    /**
     * Drawable resource ids that stay 0 until set. setBackgroundResource(0) removes the
     * background, so set both ids before the first selection callback.
     */
    public int selectedBackground;
    public int normalBackground;

    public CustomBackgroundColorTitleView(Context context) {
        super(context);
    }

    @Override
    public final void onDeselected(int index, int totalCount) {
        setBackgroundResource(normalBackground);
    }

    @Override
    public final void onSelected(int index, int totalCount) {
        setBackgroundResource(selectedBackground);
    }

    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
