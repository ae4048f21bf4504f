/*
 * Shows a full-screen dialog with a title, detail text and two buttons whose texts come from a
 * RouteBuilder. The background view, the cancel text and the restart text get DialogButtonListener
 * actions 0, 1 and 2: the first only dismisses, and the others dismiss and then call the data's
 * cancel or confirm callback.
 */
package app.fill;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.paint.coloring.book.sexy.adult.color.number.R;

import router.RouteBuilder;

public final class RestartDialog extends Dialog {

    public final RouteBuilder data;

    public RestartDialog(@NonNull Context context, RouteBuilder data) {
        super(context, R.style.CPDialog);
        this.data = data;
        setContentView(R.layout.alert_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT for both width and height, so the window fills the screen instead of
            // taking the dialog theme's default size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * These are null until onCreate runs, because they are only assigned there.
     */
    public TextView titleView, detailView, cancelView, restartView;

    /**
     * Dialog calls this when it is first shown. The layout was set in the constructor, so
     * findViewById can already find the views, and the text fields of data must be Strings or null
     * for the casts to succeed.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        titleView = findViewById(R.id.title_tv);
        detailView = findViewById(R.id.detail_tv);
        cancelView = findViewById(R.id.cancel_tv);
        restartView = findViewById(R.id.restart_tv);
        titleView.setText((String) data.title);
        detailView.setText((String) data.detail);
        cancelView.setText((String) data.cancelText);
        restartView.setText((String) data.confirmText);
        findViewById(R.id.bg_view).setOnClickListener(new DialogButtonListener(this, 0));
        cancelView.setOnClickListener(new DialogButtonListener(this, 1));
        restartView.setOnClickListener(new DialogButtonListener(this, 2));
    }

}
