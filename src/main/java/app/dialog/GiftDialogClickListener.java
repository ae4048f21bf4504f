package app.dialog;

import android.view.View;

/**
 * The gift dialog's buttons: mode 0 (cancel) dismisses; mode 1 (claim) dismisses and asks for the
 * rewarded hint gift, as the colouring screen's extra-hint button does.
 */
public final class GiftDialogClickListener implements View.OnClickListener {
    public final GiftDialog dialog;
    public final int mode;

    public GiftDialogClickListener(GiftDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (mode == 1 && dialog.reward != null && dialog.reward.activity.presenter != null) {
            dialog.reward.activity.presenter.requestReward(2, "event_get_hint_reward", false);
        }
    }
}
