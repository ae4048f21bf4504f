/*
 * Builds the rating prompt entirely in code: a white, vertically centred column holding a title
 * and two tappable text rows. The rate row closes the dialog and passes a market URI built from
 * the app's own package name to AppUtils.openStore. The later row only closes it.
 */
package dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.paint.coloring.book.sexy.adult.color.number.R;

import app.ads.AppUtils;

/** "Rate us" dialog of the share page: rate opens the app's store page, later closes it. */
public class RateDialog extends Dialog {
    public final AppCompatActivity activity;
    public final TextView rateView;
    public final TextView laterView;

    public RateDialog(AppCompatActivity activity) {
        super(activity, R.style.CPDialog);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        // A single 16 dp value pads both the column and each text row, so the tap targets grow
        // without extra views.
        int pad = AppUtils.dpToPx(16);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(R.string.rate_title);
        title.setTextColor(0xFF222222);
        title.setTextSize(18);
        rateView = new TextView(activity);
        rateView.setText(R.string.rate_now);
        rateView.setTextColor(activity.getColor(R.color.secondaryColor));
        rateView.setPadding(pad, pad, pad, pad);
        laterView = new TextView(activity);
        laterView.setText(R.string.rate_later);
        laterView.setTextColor(0xFF222222);
        laterView.setPadding(pad, pad, pad, pad);
        root.addView(title);
        root.addView(rateView);
        root.addView(laterView);
        setContentView(root);
        rateView.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is not left open behind the store page.
            dismiss();
            AppUtils.openStore("market://details?id=" + activity.getPackageName(), activity);
        });
        laterView.setOnClickListener(v -> dismiss());
    }
}
