/*
 * Bottom navigation tab built from a label and an icon, configured from the btm_tab XML
 * attributes. Construction reads the text, icon and two color resources, inflates the item layout
 * into itself and applies the unselected color. Selecting or deselecting then swaps the label
 * color and scales the icon to 1.3 or back to 1, anchored at its bottom center.
 */
package com.lannovio.color.colorpaint.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;



import com.paint.coloring.book.sexy.adult.color.number.R;

public class PBNBottomTabItem extends ConstraintLayout {


    public TextView tabText;
    public AppCompatImageView tabIcon;
    /**
     * These are color resource ids from XML; 0 means the attribute was not given.
     */
    public int unselectedColorRes, selectedColorRes;

    public PBNBottomTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PBNBottomTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    public void initViews(Context context, AttributeSet attrs) {
        // Without attributes nothing is inflated, so tabText and tabIcon stay null and setSelected
        // skips them.
        if (attrs == null) return;
        try {
            // A resource id of 0 means unset.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.btm_tab);
            int textId = attributes.getResourceId(R.styleable.btm_tab_bt_text, 0);
            int iconId = attributes.getResourceId(R.styleable.btm_tab_bt_icon, 0);
            unselectedColorRes = attributes.getResourceId(R.styleable.btm_tab_bt_tab_color_normal, 0);
            selectedColorRes = attributes.getResourceId(R.styleable.btm_tab_bt_color_selected, 0);
            // All values are read before recycle, since the TypedArray must not be used after it
            // is recycled.
            attributes.recycle();

            LayoutInflater.from(context).inflate(R.layout.bottom_tab_item_layout, this, true);
            tabText = findViewById(R.id.tab_tv);
            tabIcon = findViewById(R.id.tab_icon);

            if (tabText != null && textId != 0)
                tabText.setText(textId);
            if (tabIcon != null && iconId != 0)
                tabIcon.setImageResource(iconId);

            if (unselectedColorRes != 0 && tabText != null) {
                int textColor = context.getResources().getColor(unselectedColorRes, null);
                tabText.setTextColor(textColor);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Skipping unchanged states keeps repeated calls from replaying the scale animation from
        // its start values.
        if(isSelected()==selected)return;
        super.setSelected(selected);
        if (tabText != null) {
            // When the matching color resource is unset, the color stays 0 and the text becomes
            // fully transparent.
            int color = 0;
            if (selected) {
                if (selectedColorRes != 0)
                    color = getContext().getResources().getColor(selectedColorRes, null);
            } else {
                if (unselectedColorRes != 0)
                    color = getContext().getResources().getColor(unselectedColorRes, null);
            }
            tabText.setTextColor(color);
        }
        if (tabIcon != null) {
            // Width is 0 before the first layout, and then the default pivot is kept. After layout
            // the pivot is the bottom center, so the icon grows upward; a 48 px wide icon, for
            // example, gets pivot x 24.
            if (tabIcon.getWidth() != 0) {
                tabIcon.setPivotX(tabIcon.getWidth() / 2.f);
                tabIcon.setPivotY(tabIcon.getHeight());
            }
            if (selected) {
                animateScale(tabIcon, 1.f, 1.3f);
            } else {
                animateScale(tabIcon, 1.3f, 1.f);
            }
        }
    }

    /**
     * Runs scaleX and scaleY together over 200 ms with linear timing, starting from the given
     * value rather than the view's current scale.
     */
    public static void animateScale(AppCompatImageView imageView, float from, float to) {
        final ValueAnimator scaleAnimatorX = ObjectAnimator.ofFloat(imageView, "scaleX", from, to);
        final ValueAnimator scaleAnimatorY = ObjectAnimator.ofFloat(imageView, "scaleY", from, to);
        scaleAnimatorX.setRepeatCount(0);
        scaleAnimatorY.setRepeatCount(0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
}
