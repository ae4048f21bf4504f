/*
 * Full-screen dialog with a picture preview and two buttons. Through DialogButtonClickListener,
 * the watch button reports acceptance and the close button reports a decline to the caller's
 * DialogCallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.paint.coloring.book.sexy.adult.color.number.R;

public final class RewardDialog
    extends Dialog
{
    public final Context context;
    /**
     * The caller sets this. If it stays null, both buttons just dismiss the dialog.
     */
    public DialogCallback callback;
    public SimpleDraweeView picPreview;
    public TextView watchVideoButton;
    public ImageView closeButton;
    /**
     * Set this before the first show, because onCreate reads it only once to load the preview.
     */
    public String picUrl;

    public RewardDialog(FragmentActivity context) {
        super(context, R.style.CPDialog);
        this.context = context;
        setContentView(R.layout.reward_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picPreview = findViewById(R.id.pic_preview_img);
        watchVideoButton = findViewById(R.id.watch_video);
        closeButton = findViewById(R.id.close_watch);
        watchVideoButton.setOnClickListener(new DialogButtonClickListener(this, 0));
        closeButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        picPreview.setImageURI(picUrl);
    }

    /**
     * Re-enables the watch button and restores its label. Call it only after onCreate, since
     * watchVideoButton is assigned there.
     */
    public final void resetWatchVideoButton() {
        watchVideoButton.setEnabled(true);
        watchVideoButton.setText(context.getString(R.string.watch_video));
    }
}
