/*
 * Saves each check change of the switch as the boolean preference "sound_effect_key" through
 * AppUtils.putBooleanPref.
 */
package app.ui.main;

import android.widget.CompoundButton;

import app.ads.AppUtils;

public final class SoundSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppUtils.putBooleanPref("sound_effect_key", isChecked);
  }
}
