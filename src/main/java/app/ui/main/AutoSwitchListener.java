/*
 * Saves each check change of the switch as the boolean preference "auto_switch_key" through
 * AppUtils.putBooleanPref.
 */
package app.ui.main;

import android.widget.CompoundButton;

import app.ads.AppUtils;

public final class AutoSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppUtils.putBooleanPref("auto_switch_key", isChecked);
  }
}
