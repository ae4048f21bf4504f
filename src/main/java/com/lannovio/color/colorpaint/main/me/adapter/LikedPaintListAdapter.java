/*
 * Shows liked paintings as cards. Each card's layout comes from whether the item has a bgthumb,
 * and a finished badge appears when the matching local pack is fully filled. The picture comes
 * from a local pack thumbnail when one exists, otherwise from a remote URL or its cdn variant.
 * Card clicks and like-button clicks go to listener objects given the position, the item, the
 * holder and this adapter, and callback stays available to them. The owner fills items directly
 * and must notify the adapter itself.
 */
package com.lannovio.color.colorpaint.main.me.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;

import app.ads.RemoteConfig;

import app.dao.PackDao;

import java.io.File;
import java.util.ArrayList;

import app.ui.main.ImageRetryListener;
import widgets.ItemClickListener;
import app.ui.main.LikedPaintClickListener;
import app.ui.main.LikedPaintViewHolder;
import app.ui.main.PaintListener;

public class LikedPaintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 图画数据
    public final ArrayList<LikedPaintInfo> items = new ArrayList<>();
    public final PaintListener callback;

    public LikedPaintListAdapter(PaintListener callback) {
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Type 1 (non-empty bgthumb) selects the staggered item layout; everything else is type 0.
     */
    @Override
    public final int getItemViewType(int position) {
        final LikedPaintInfo info = items.get(position);
        if (!TextUtils.isEmpty(info.bgthumb)) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default layout is always inflated first and replaced for type 1, so only one of the
        // two views is kept.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_paint_item_layout, parent, false);
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_stag_paint_item_layout, parent, false);
        }

        return new LikedPaintViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LikedPaintViewHolder viewHolder = (LikedPaintViewHolder) holder;
        final LikedPaintInfo info = items.get(position);

        viewHolder.itemView.setOnClickListener(new ItemClickListener(position, info, viewHolder, this));

        viewHolder.likedBtn.setOnClickListener(new LikedPaintClickListener(position, info, viewHolder, this));
        viewHolder.rewardFlag.setVisibility(View.INVISIBLE); // always hide
        viewHolder.likedBtn.setSelected(true); // always liked
        // 判断图片是否已在本地数据库，若存在则显示已完成标记
        final PackInfo packInfo = PackDao.getInstance().getPackById(info.imgId);
        if (packInfo != null) {
            // True only when finished_count is positive and equals block_count: 40 of 40 is
            // finished, while 0 of 0 is not.
            viewHolder.liked = packInfo.finished_count > 0 && (packInfo.finished_count == packInfo.block_count);
        } else {
            viewHolder.liked = false;
        }
        if (viewHolder.liked) {
            // newFlag is hidden in both branches; only finishedIv depends on the result.
            viewHolder.newFlag.setVisibility(View.GONE);
            viewHolder.finishedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newFlag.setVisibility(View.GONE);
            viewHolder.finishedIv.setVisibility(View.GONE);
        }

        // 远程图片地址
        Uri url;
        // bgthumb is preferred over thumbUrl. Each one's cdn variant replaces it only when that
        // variant is non-empty and RemoteConfig's shouldRetry returns true.
        if (!TextUtils.isEmpty(info.bgthumb)) {
            url = Uri.parse(info.bgthumb);
            if (!TextUtils.isEmpty(info.bgthumbcdn) && RemoteConfig.getInstance().shouldRetry()) {
                url = Uri.parse(info.bgthumbcdn);
            }
        } else {
            url = Uri.parse(info.thumbUrl);
            if (!TextUtils.isEmpty(info.thumCdn) && RemoteConfig.getInstance().shouldRetry()) {
                url = Uri.parse(info.thumCdn);
            }
        }

        final DraweeView previewImg = viewHolder.previewImg;
        // A non-empty local path (anything not starting with "http") wins over the remote URL and
        // is decoded at no more than 500x500. The remote branch autoplays animations and attaches
        // ImageRetryListener.
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(packInfo.thumb)))
                    .setResizeOptions(ResizeOptions.forDimensions(500, 500));
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(requestBuilder.build())
                    .build();
            previewImg.setController(controller);
        } else {
            previewImg.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ImageRetryListener())
                    .build());
        }
    }
}
