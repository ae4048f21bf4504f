/*
 * Binds a list of PaintInfo items into paint cards. onBindViewHolder sets the click listeners, the
 * lock icon, the liked state, and the new or done badges from PackDao data and a launch-day
 * preference. It then loads the thumbnail with Fresco, preferring a local pack thumb file.
 * addItems appends items and rebinds everything; refreshItem rebinds the one card matching an
 * imgId. StaggerPaintListAdapter overrides addItems, getThumbUri and onCreateViewHolder.
 */
package com.lannovio.color.colorpaint.main.paint.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import app.dao.PackDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads4.AdHolder;

import app.ads.AppUtils;
import app.ads.RemoteConfig;

import widgets.CardClickListener;
import widgets.ItemClickListener;
import app.ui.main.ImageRetryListener;
import app.ui.main.LikedPaintViewHolder;

public class PaintListAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list; every cast in this class assumes it holds PaintInfo.
     */
    public final ArrayList items = new ArrayList();
    public final AdHolder presenter;

    public PaintListAdapter(AdHolder adPresenter) {
        presenter = adPresenter;
    }

    /**
     * Appends items and rebinds the whole list, unlike the stagger subclass, which notifies only
     * the inserted range.
     */
    public void addItems(@NonNull List items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Uses the CDN thumb instead of the thumb URL only when the CDN value is non-empty and
     * shouldRetry() is true.
     */
    public Uri getThumbUri(@NonNull PaintInfo paintInfo) {
        Uri uri = Uri.parse(paintInfo.getThumbUrl());
        if (!TextUtils.isEmpty(paintInfo.getThumCdn()) && RemoteConfig.getInstance().shouldRetry()) {
            uri = Uri.parse(paintInfo.getThumCdn());
        }
        return uri;
    }

    /**
     * Searches linearly and notifies only the first item whose imgId matches; when nothing
     * matches, nothing happens.
     */
    public final void refreshItem(String imgId) {
        if (!items.isEmpty()) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (((PaintInfo) items.get(i)).imgId.equals(imgId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LikedPaintViewHolder holder = (LikedPaintViewHolder) viewHolder;
        PaintInfo info = (PaintInfo) items.get(position);
        // Both listeners are rebuilt on each bind with the current position and item.
        holder.itemView.setOnClickListener(new ItemClickListener(position, info, holder, this));
        CardClickListener cardClickListener = new CardClickListener(position, info, holder, this);

        holder.cardView.setOnClickListener(cardClickListener);

        // The lock shows only for "texture" paintings that are not loaded and whose reward is not
        // 1. For example, a texture with isLoaded false and reward 0 is locked, while one with
        // reward 1 is not.
        if ("texture".equals(info.paint_type)) {
            if (!info.isLoaded && info.reward != 1) {
                holder.lockView.setVisibility(View.VISIBLE);
            } else {
                holder.lockView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.lockView.setVisibility(View.INVISIBLE);
        }

        // The liked flag is recomputed from PackDao on every bind, overwriting the value stored on
        // the item.
        if (PackDao.getInstance().getLikedPaint(info.imgId) != null) {
            info.setLiked(true);
        } else {
            info.setLiked(false);
        }

        holder.cardView.setSelected(info.isLiked());

        // A card is new when the painting is not loaded and its day equals the stored
        // "launched_day". When that pref is missing, the default 0 makes items with day 0 count as
        // new.
        long launchDay = AppUtils.getLongPref("launched_day", 0);
        holder.isNew = !info.isLoaded && info.day == launchDay;

        PackInfo packInfo = PackDao.getInstance().getPackById(info.imgId);
        if (packInfo != null) {
            // A painting is finished when finished_count is positive and equals block_count. For
            // example, 120/120 is finished, while 0/0 and 119/120 are not.
            holder.isFinished = packInfo.finished_count > 0
                    && packInfo.finished_count == packInfo.block_count;
        } else {
            holder.isFinished = false;
        }

        // The done badge takes precedence, so a painting that is both new and finished shows only
        // the done badge.
        if (holder.isFinished) {
            holder.newBadge.setVisibility(View.GONE);
            holder.doneBadge.setVisibility(View.VISIBLE);
        } else if (holder.isNew) {
            holder.newBadge.setVisibility(View.VISIBLE);
            holder.doneBadge.setVisibility(View.GONE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
            holder.doneBadge.setVisibility(View.GONE);
        }

        Uri uri = getThumbUri(info);
        DraweeView draweeView = holder.thumbView;
        // A local pack thumb is decoded downsampled to fit 500x500. Remote thumbs instead autoplay
        // animations and use ImageRetryListener.
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            Uri localUri = Uri.fromFile(new File(packInfo.thumb));
            draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(localUri)
                    .setResizeOptions(ResizeOptions.forDimensions(500, 500)).build()).build());
        } else {
            draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setControllerListener(new ImageRetryListener()).build());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets this single layout here; the subclass adds a second one.
        return new LikedPaintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_paint_item_layout, parent, false));
    }
}
