package settings;

import com.lannovio.color.colorpaint.main.me.SettingActivity;

/** The settings screen's presenter: the list and its dialog reach the activity through it. */
public final class SettingPresenter {
    public final SettingActivity activity;

    public SettingPresenter(SettingActivity activity) {
        this.activity = activity;
    }

    public SettingPresenter(SettingPresenter other) {
        this.activity = other.activity;
    }
}
