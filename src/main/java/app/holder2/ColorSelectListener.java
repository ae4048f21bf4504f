/*
 * Callback with a single method that receives one ColorSetInfo each time it is notified.
 */
package app.holder2;

import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;

public interface ColorSelectListener {
    void onColorSelected(ColorSetInfo colorSetInfo);
}
