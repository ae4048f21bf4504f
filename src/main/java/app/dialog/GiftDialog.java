/*
 * Full-screen gift dialog. The constructor inflates the layout and stretches the window, and
 * onCreate wires the cancel and claim views to GiftDialogClickListener instances. onStart starts a
 * slow, endless spin of the reward background each time the dialog becomes visible.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.paint.fill.FinishActivityTask;

import com.paint.coloring.book.sexy.adult.color.number.R;

public final class GiftDialog extends Dialog {
    public final FinishActivityTask reward;
    public TextView claimButton;
    public AppCompatImageView rewardBg;

    public GiftDialog(Context context, FinishActivityTask reward) {
        super(context, R.style.CPDialog);
        setContentView(R.layout.alert_gift_dialog_layout);
        this.reward = reward;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        claimButton = findViewById(R.id.claim_tv);
        rewardBg = findViewById(R.id.reward_bg);
        TextView text = findViewById(R.id.cancel_tv);
        // The cancel view gets mode 0 and the claim view gets mode 1, so the listener tells the
        // two apart by its mode.
        text.setOnClickListener(new GiftDialogClickListener(this, 0));
        claimButton.setOnClickListener(new GiftDialogClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        // onStart runs on every show, so the spin restarts each time the dialog reappears.
        super.onStart();
        // Spin the reward background endlessly around its center
        if (rewardBg != null) {
            // Pivots RELATIVE_TO_SELF at 0.5f, 0.5f: the view's center.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn takes 15 seconds, repeated without end, and the linear interpolator
            // keeps the speed constant.
            rotateAnimation.setDuration(15000L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // startAnimation replaces any animation already on the view, so repeated shows don't
            // stack spins. The null check skips the spin if onCreate found no reward_bg view.
            rewardBg.startAnimation(rotateAnimation);
        }
    }
}
