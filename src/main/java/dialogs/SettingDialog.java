/*
 * Lets the user pick one of three highlight styles, stored as the long pref select_area_key. The
 * constructor sets the layout and stretches the window to full width. onCreate marks the stored
 * choice as selected and wires a click on each choice. A tap saves the style, refreshes one row of
 * the settings list and closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannovio.color.colorpaint.main.me.SettingActivity;
import com.paint.coloring.book.sexy.adult.color.number.R;

import app.ads.AppUtils;
import settings.SettingPresenter;

/**
 * Picks the highlight style of unfinished areas: 0 blue, 1 grey shading, 2 plain
 * (pref select_area_key, read by the colouring views).
 */
public final class SettingDialog extends Dialog {
    public SettingPresenter presenter;

    public SettingDialog(SettingActivity activity) {
        super(activity, R.style.CPDialog);
        setContentView(R.layout.setting_area_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array index is the stored style value, so these ids must stay in the order 0, 1, 2.
        // An unset pref reads as 0 and selects the first view.
        int[] ids = {R.id.area_blue_img, R.id.shader_gray_img, R.id.area_pure_img};
        for (int i = 0; i < ids.length; i++) {
            final int style = i;
            View choice = findViewById(ids[i]);
            choice.setSelected(AppUtils.getLongPref("select_area_key", 0L) == style);
            choice.setOnClickListener(v -> choose(style));
        }
    }

    private void choose(int style) {
        AppUtils.putLongPref("select_area_key", style);
        // The presenter is assigned after construction and may be absent; the pref is saved either
        // way.
        if (presenter != null && presenter.activity.adapter != null) {
            presenter.activity.adapter.notifyItemChanged(2);
        }
        dismiss();
    }
}
