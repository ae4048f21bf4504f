/*
 * Variant of PaintListAdapter for the staggered grid. Items with a bgthumb get their own layout
 * (view type 1) and use bgthumb, or its CDN form, as their thumbnail; all other items keep the
 * base behaviour. addItems notifies only the inserted range, so existing cards are not rebound.
 */
package com.lannovio.color.colorpaint.main.paint.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import app.ads4.AdHolder;

import app.ads.RemoteConfig;

import java.util.List;

import app.ui.main.LikedPaintViewHolder;

public class StaggerPaintListAdapter extends PaintListAdapter {

    public StaggerPaintListAdapter(AdHolder adPresenter) {
        super(adPresenter);
    }

    /**
     * This constructor passes a null presenter to the base class.
     */
    protected StaggerPaintListAdapter() {
        super(null);
    }

    @Override
    public final void addItems(List items) {
        // The start index is read before appending. For example, with 10 existing and 5 new items,
        // positions 10 to 14 are reported through notifyItemRangeInserted(10, 5).
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public final Uri getThumbUri(PaintInfo paintInfo) {
        // The CDN form is used only when bgthumb is set, getBgthumbcdn() is non-empty and
        // shouldRetry() is true; without a bgthumb, the base thumb choice applies.
        if (!TextUtils.isEmpty(paintInfo.bgthumb)) {
            Uri uri = Uri.parse(paintInfo.bgthumb);
            if (!TextUtils.isEmpty(paintInfo.getBgthumbcdn()) && RemoteConfig.getInstance().shouldRetry()) {
                return Uri.parse(paintInfo.getBgthumbcdn());
            } else {
                return uri;
            }
        } else {
            return super.getThumbUri(paintInfo);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 marks a non-empty bgthumb, and 0 covers everything else.
        String img = ((PaintInfo) this.items.get(position)).getBgthumb();
        if (!TextUtils.isEmpty(img)) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 falls back to the base layout.
        if (viewType == 1) {
            return new LikedPaintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_stag_paint_item_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
