/*
 * Full-screen update prompt whose update and close buttons are both handled by the dialog's own
 * onClick. Close only dismisses. Update builds a store details URL from a package name in remote
 * config, or a fixed one when none is set, opens it through AppUtils, then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;
import app.ads.RemoteConfig;


import com.paint.coloring.book.sexy.adult.color.number.R;

public final class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * This must be an AppCompatActivity when update is tapped, because onClick casts it for
     * AppUtils.openStore.
     */
    public final Context context;
    public TextView updateButton;
    public ImageView closeButton;

    public UpdateDialog(Context context) {
        super(context, R.style.CPDialog);
        this.context = context;
        setContentView(R.layout.update_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateButton = findViewById(R.id.update_btn_tv);
        closeButton = findViewById(R.id.close_rating);
        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void onClick(View v) {
        // Only the two wired ids do anything; any other id falls through without dismissing.
        int id = v.getId();
        if (id != R.id.close_rating) {
            if (id == R.id.update_btn_tv) {
                String targetPkgName = RemoteConfig.getInstance().getString("target_pkg_name");
                String targetUrl = "https://play.google.com/store/apps/details?id=";
                // Fall back to this app's own store page when no target package is configured
                if (TextUtils.isEmpty(targetPkgName)) {
                    // TextUtils.isEmpty treats null and empty the same, so either one selects this
                    // package name.
                    targetPkgName = "com.paint.coloring.book.sexy.adult.color.number";
                }
                String url = targetUrl.concat(targetPkgName);
                AppUtils.openStore(url, (AppCompatActivity) context);
                dismiss();
            }
        } else {
            dismiss();
        }
    }
}
