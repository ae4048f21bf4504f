/*
 * One class serves two kinds of close button. The code decides how target is cast, so code 1 needs
 * an Activity and code 2 a Dialog. Any other code does nothing.
 */
package listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A close button: code 1 finishes its activity, code 2 dismisses its dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int code;

    public ActionClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (code == 1) {
            ((Activity) target).finish();
        } else if (code == 2) {
            ((Dialog) target).dismiss();
        }
    }
}
