package listeners;

import android.view.View;

import com.lannovio.color.colorpaint.main.daily.DailyFragment;

/** A tap on the Daily tab's today header opens today's picture. */
public final class ThumbClickListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public ThumbClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.paintInfo != null) {
            DailyFragment.enterPaint(fragment, fragment.paintInfo);
        }
    }
}
