/*
 * Shows each PackInfo as a card with either a completion percentage or a finished flag, plus its
 * thumbnail. getItemViewType reads only the image header of a local thumbnail and picks the tall
 * layout when height exceeds 1.5 times the width. onCreateViewHolder maps that type to a layout,
 * and onBindViewHolder fills it. Clicks go to PackItemClickListener along with this adapter, whose
 * listener field holds the PackClickListener given to the constructor. The owner fills items
 * directly.
 */
package com.lannovio.color.colorpaint.main.me.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.PackInfo;

import java.io.File;
import java.util.ArrayList;

import app.ui.main.PackClickListener;
import ui.PackItemClickListener;
import app.ui.main.ProgressViewHolder;

public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<PackInfo> items = new ArrayList<>();
    public final PackClickListener listener;

    public ProgressAdapter(PackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // inJustDecodeBounds reads only the size, with no bitmap allocated, but it still reads the
        // file on each call. For example, 600x1000 is 1.67, giving type 2, while 600x800 is 1.33,
        // giving type 1. A missing file, or sizes of 1 or less such as a failed decode reports,
        // falls back to type 1.
        final PackInfo packInfo = items.get(position);
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            final File thumbFile = new File(packInfo.thumb);
            if (thumbFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(thumbFile.getAbsolutePath(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width > 1 && height > 1) { // 宽高需大于1
                    if ((float) height / (float) width > 1.5f) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 2) {
            // 竖长图片
            layoutId = R.layout.rv_progress_rect_item_layout;
        } else {
            layoutId = R.layout.rv_progress_item_layout;
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ProgressViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder viewHolder = (ProgressViewHolder) holder;

        final PackInfo info = items.get(position);
        // Finished only when finished_count is positive and equals block_count. Otherwise the
        // percentage is rounded: 37 of 120 gives 30.83, shown as 31%. For 0 of 0, 0*100f/0 is NaN,
        // which Math.round turns into 0, so it shows 0%.
        if (info.finished_count > 0 && info.finished_count == info.block_count) {
            viewHolder.progressTv.setVisibility(View.INVISIBLE);
            viewHolder.finishedFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressTv.setVisibility(View.VISIBLE);
            viewHolder.finishedFlag.setVisibility(View.INVISIBLE);
            int percent = Math.round(info.finished_count * 100f / info.block_count);
            String tag = String.format("%d%%", percent); // 创建仅包含整数的字符串
            viewHolder.progressTv.setText(tag);
        }

        // A local file thumbnail is decoded at no more than 500x500; an http thumb (or none) is
        // set as previewImg's uri, so a recycled row drops the previous pack's picture.
        if (!TextUtils.isEmpty(info.thumb) && !info.thumb.startsWith("http")) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(info.thumb)))
                    .setResizeOptions(ResizeOptions.forDimensions(500, 500));
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(requestBuilder.build())
                    .build();
            viewHolder.previewImg.setController(controller);
        } else {
            viewHolder.previewImg.setImageURI(info.thumb);
        }

        // holder and viewHolder are the same object, passed once uncast and once cast.
        viewHolder.itemView.setOnClickListener(new PackItemClickListener(this, holder, info, viewHolder));
    }
}
