/*
 * Sends a tap on a picture cell to whichever screen owns the list. The constructor that was called
 * fixes the adapter type, and onClick branches on that type at run time. Both constructors fill
 * the same four fields, with info and adapter typed as Object, so one listener class serves both
 * lists.
 */
package widgets;

import android.view.View;

import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.me.LikedFragment;
import com.lannovio.color.colorpaint.main.me.adapter.LikedPaintListAdapter;
import com.lannovio.color.colorpaint.main.paint.widget.PaintListAdapter;

import app.ui.main.LikedPaintViewHolder;

/**
 * A picture cell tap. On a Library page it goes through the page presenter (reward gate or
 * counted interstitial); on the liked list it opens the picture directly.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    /**
     * Either a PaintInfo or a LikedPaintInfo. onClick casts it to the type that matches the
     * adapter, so info and adapter must come from the same constructor call.
     */
    public final Object info;
    public final LikedPaintViewHolder holder;
    public final Object adapter;

    public ItemClickListener(int position, PaintInfo info, LikedPaintViewHolder holder, PaintListAdapter adapter) {
        this.position = position;
        this.info = info;
        this.holder = holder;
        this.adapter = adapter;
    }

    public ItemClickListener(int position, LikedPaintInfo info, LikedPaintViewHolder holder, LikedPaintListAdapter adapter) {
        this.position = position;
        this.info = info;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter instanceof PaintListAdapter) {
            PaintListAdapter paintAdapter = (PaintListAdapter) adapter;
            // With no presenter attached, the tap is ignored rather than failing.
            if (paintAdapter.presenter != null) {
                paintAdapter.presenter.enterPaint((PaintInfo) info, holder.previewImg);
            }
        } else if (((LikedPaintListAdapter) adapter).callback instanceof LikedFragment) {
            // Only a LikedFragment callback can open the picture; any other callback leaves the
            // tap unhandled.
            LikedFragment fragment = (LikedFragment) ((LikedPaintListAdapter) adapter).callback;
            fragment.openPaint(((LikedPaintInfo) info).getOnlinePaintInfo());
        }
    }
}
