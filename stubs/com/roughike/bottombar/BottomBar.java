// Stand-in for BottomBar (com.roughike, not served): only a field type in the app (app.widget.BottomBarHolder).
package com.roughike.bottombar;

import android.content.Context;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    public BottomBar(Context context) {
        super(context);
    }
}
