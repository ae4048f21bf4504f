// Stand-in for GroupedRecyclerViewAdapter's sticky-header container (library not served). Bare: the app never
// builds one; only a library-internal runnable (JobRunnable case 5) names updateStickyView(boolean).
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class StickyHeaderLayout extends FrameLayout {
    public StickyHeaderLayout(Context context) {
        super(context);
    }

    /** Re-lays out the sticky header. */
    public void updateStickyView(boolean force) {
        requestLayout();
    }
}
