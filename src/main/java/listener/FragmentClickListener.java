package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannovio.color.colorpaint.main.me.SettingActivity;

import org.greenrobot.eventbus.EventBus;

import core.TabSwitchEvent;

/**
 * Taps on the Me tab and the settings screen, by code: 0 (liked list) and 2 (progress lists)
 * "colour now" switch the main screen to the Library tab; 1 opens the settings; 3 closes the
 * settings screen.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object host;
    public final int code;

    public FragmentClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
            case 2:
                EventBus.getDefault().post(new TabSwitchEvent());
                break;
            case 1:
                Activity activity = ((Fragment) host).getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, SettingActivity.class));
                }
                break;
            default:
                ((Activity) host).finish();
                break;
        }
    }
}
