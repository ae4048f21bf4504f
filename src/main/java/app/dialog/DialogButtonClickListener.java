/*
 * Click handler for the RewardDialog buttons. Mode 0 dismisses the dialog and reports acceptance;
 * any other mode dismisses it and reports a decline, through the dialog's callback.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonClickListener
    implements View.OnClickListener
{
    public final int mode;
    public final RewardDialog dialog;

    public DialogButtonClickListener(RewardDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        RewardDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                dialog.dismiss();
                // The callback is read at click time, so one set after the dialog was built is
                // still used. A null callback means the click only dismisses.
                DialogCallback acceptCallback = dialog.callback;
                if (acceptCallback != null) {
                    acceptCallback.onAccept();
                }
                return;
            default:
                dialog.dismiss();
                DialogCallback declineCallback = dialog.callback;
                if (declineCallback != null) {
                    declineCallback.onDecline();
                }
        }
    }
}
