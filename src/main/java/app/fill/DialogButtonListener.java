package app.fill;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final app.fill.RestartDialog dialog;

    public DialogButtonListener(app.fill.RestartDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Action 0 only dismisses; 1 calls onCancel and any other value calls onConfirm. The
        // dialog is dismissed before the callback runs, a null callback is skipped, and a non-null
        // one must be an ActionCallback.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1: {
                dialog.dismiss();
                ActionCallback callback = (ActionCallback) dialog.data.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            }
            default: {
                dialog.dismiss();
                ActionCallback callback = (ActionCallback) dialog.data.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            }
        }
    }
}
