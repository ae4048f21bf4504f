/*
 * Handles a tap on a settings row according to the action code fixed when the listener is made. It
 * acts only when the adapter's listener is set. That listener is cast to SettingPresenter and its
 * activity to SettingActivity. Action 3 opens the app's store page, 4 and 5 open the privacy and
 * terms pages in a browser, 2 shows a SettingDialog, and any other code does nothing.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AppUtils;
import com.lannovio.color.colorpaint.main.me.SettingActivity;
import com.lannovio.color.colorpaint.main.me.adapter.SettingAdapter;
import dialogs.SettingDialog;
import settings.SettingPresenter;

public final class SettingClickListener implements View.OnClickListener {
  public final int action;

  public final SettingAdapter adapter;

  public SettingClickListener(SettingAdapter adapter, int action) {
    this.adapter = adapter;
    this.action = action;
  }

  @Override
  public final void onClick(final View v) {
    if (adapter.listener != null) {
      SettingPresenter host = (SettingPresenter) adapter.listener;
      Object activity = host.activity;
      if (action == 3) {
        // The store link is built from the package name of the running app.
        AppUtils.openStore("https://play.google.com/store/apps/details?id=" + ((SettingActivity) activity).getPackageName(), (SettingActivity) activity);
      } else if (action == 4) {
        Context context = (SettingActivity) activity;
        Uri uri = Uri.parse("https://policy-site.example/PRIVACY_POLICY.html");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app can view the link. Catching
        // it turns the tap into a no-op instead of a crash.
        try {
          context.startActivity(browserIntent);
        } catch (Exception ignored) {
        }
      } else if (action == 5) {
        Context context = (SettingActivity) activity;
        Uri uri = Uri.parse("https://policy-site.example/TERMS_OF_SERVICE.html");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
          context.startActivity(browserIntent);
        } catch (Exception ignored) {
        }
      } else if (action == 2) {
        SettingDialog dialog = new SettingDialog((SettingActivity) activity);
        // The dialog gets a new SettingPresenter built from the current host.
        dialog.presenter = new SettingPresenter(host);
        dialog.show();
      }
    }
  }
}
