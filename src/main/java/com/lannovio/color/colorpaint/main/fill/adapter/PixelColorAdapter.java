/*
 * Drives a RecyclerView palette of ColorSetInfo rows drawn by PixelProgressHolder and keeps one
 * selected row as an index. selectItem updates that index, has RecyclerView rebind the previous
 * and new rows, and hands the chosen colour to the ColorSelectListener set through
 * setColorAdapterListener. onBindViewHolder scales the selected row up and shows either a finished
 * icon or an animated progress count, then attaches a PixelColorClickListener tied to this adapter
 * and holder. Callers fill items directly.
 */
package com.lannovio.color.colorpaint.main.fill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;

import app.ads.AppUtils;

import java.util.ArrayList;

import app.holder2.ColorSelectListener;
import app.holder2.PixelColorClickListener;
import app.holder2.PixelProgressHolder;

public class PixelColorAdapter extends RecyclerView.Adapter {
    public ColorSelectListener adapterListener = null;
    /**
     * Each element is cast to ColorSetInfo when read, so only that type may be stored.
     */
    public final ArrayList items;
    /**
     * Starts as NO_POSITION and is set by selectItem to any non-negative value, even one beyond
     * the list.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final boolean autoSwitch;
    public long lastClickTime = 0;
    /** When a finished colour last left the palette. */
    public long lastRemoveTime = 0;

    public PixelColorAdapter() {
        items = new ArrayList<>();
        // Taken from preferences at construction with true as the default; it is not reread
        // afterwards.
        autoSwitch = AppUtils.getBooleanPref("auto_switch_key", true);
    }

    public final ColorSetInfo getSelectedItem() {
        ColorSetInfo colorSetInfo = null;
        // Any index outside 0 to size minus 1 yields null, e.g. 7 with a 5-item palette.
        if (selectedPosition != RecyclerView.NO_POSITION &&
                selectedPosition < items.size() && selectedPosition >= 0 && selectedPosition < items.size()) {
                colorSetInfo = (ColorSetInfo) items.get(selectedPosition);
        }
        return colorSetInfo;
    }

    public final void selectItem(int position) {
        if (position < 0) {
            return;
        }

        ColorSetInfo selectedColor = null;
        // Rebinding the old row before storing the new index lets it redraw unselected; going from
        // 1 to 3 refreshes row 1, then row 3.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;

        notifyItemChanged(position);

        // A too-large position stays selected but finds no colour, so no listener call is made.
        if (position < items.size()) {
            selectedColor = (ColorSetInfo) items.get(position);
        }

        if (adapterListener != null && selectedColor != null) {
            adapterListener.onColorSelected(selectedColor);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PixelProgressHolder progressHolder = (PixelProgressHolder) holder;
        ColorSetInfo colorSet = (ColorSetInfo) items.get(holder.getAbsoluteAdapterPosition());
        if (colorSet == null) {
            return;
        }

        // Both branches set scale and the selected flag, resetting what a reused view kept from
        // its last row.
        if (position == selectedPosition) {
            progressHolder.selected = true;
            progressHolder.progressView.setScaleX(1.25f);
            progressHolder.progressView.setScaleY(1.25f);
        }
        else {
            progressHolder.selected = false;
            progressHolder.progressView.setScaleX(1.0f);
            progressHolder.progressView.setScaleY(1.0f);
        }

        // Equal counts, including 0 of 0, show the finished icon and skip animateProgress; 5 of 9
        // hides the icon and animates.
        if (colorSet.finishedCount == colorSet.totalCount) {
            progressHolder.finishedIcon.setVisibility(View.VISIBLE);
        } else {
            progressHolder.finishedIcon.setVisibility(View.GONE);
            progressHolder.progressView.animateProgress(
                    colorSet.number,
                    colorSet.totalCount,
                    colorSet.color,
                    colorSet.finishedCount,
                    progressHolder.selected
            );
        }

        // Each bind attaches a fresh listener holding this adapter and the holder, replacing the
        // reused view's previous one.
        holder.itemView.setOnClickListener(new PixelColorClickListener(this, holder));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_progress_item_layout, parent, false);
        return new PixelProgressHolder(itemView);
    }

    public void setColorAdapterListener(ColorSelectListener listener) {
        adapterListener = listener;
    }

}
