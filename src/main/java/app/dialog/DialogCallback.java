/*
 * Pair of callbacks that DialogButtonClickListener calls after it dismisses a RewardDialog.
 */
package app.dialog;

public interface DialogCallback {
    void onAccept();

    void onDecline();
}
