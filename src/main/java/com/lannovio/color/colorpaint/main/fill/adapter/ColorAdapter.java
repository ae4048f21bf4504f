/*
 * Drives a RecyclerView palette of ColorSetInfo rows drawn by ProgressHolder and keeps one
 * selected row as an index into items. selectItem moves that index, has RecyclerView rebind the
 * old and new rows, and passes the chosen colour to the ColorSelectListener. onBindViewHolder then
 * enlarges the selected row and shows either a finished icon or animated progress, and attaches a
 * ColorClickListener built from this adapter and the holder. Callers fill items directly, and
 * selectedPosition is a plain index that does not follow rows that move.
 */
package com.lannovio.color.colorpaint.main.fill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.ColorSetInfo;

import app.ads.AppUtils;

import java.util.ArrayList;

import app.holder2.ColorClickListener;
import app.holder2.ColorSelectListener;
import app.holder2.ProgressHolder;
import holder.ColorFinishedListener;

public class ColorAdapter extends RecyclerView.Adapter {
    public ColorSelectListener clickListener = null;
    /**
     * Raw list that every read casts to ColorSetInfo, so any other element type fails when it is
     * bound or selected.
     */
    public final ArrayList items;
    public ColorFinishedListener colorFinishedListener = null;
    /**
     * May hold an index past the end of items, which getSelectedItem reports as no selection.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final boolean autoSwitch;
    public ColorAdapter() {
        this.items = new ArrayList<>();
        // Read from preferences once, defaulting to true, so a later change to the setting needs a
        // new adapter.
        this.autoSwitch = AppUtils.getBooleanPref("auto_switch_key", true);
    }

    public final ColorSetInfo getSelectedItem() {
        ColorSetInfo colorSetInfo = null;
        // Returns null before any selection or when the index is stale, e.g. selectedPosition 4
        // with 3 items.
        if (selectedPosition != RecyclerView.NO_POSITION &&
                selectedPosition < items.size() && selectedPosition < items.size()) {
            colorSetInfo = (ColorSetInfo) items.get(selectedPosition);
        }
        return colorSetInfo;
    }

    public final void selectItem(int position) {
        if (position < 0) {
            return;
        }

        ColorSetInfo selectedItem = null;
        // The old row is refreshed first so it falls back to normal scale; moving from 2 to 5
        // rebinds row 2, then row 5.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;

        notifyItemChanged(position);

        // The index is kept even when it is out of range, but then there is no item and the
        // listener is not told.
        if (position < items.size()) {
            selectedItem = (ColorSetInfo) items.get(position);
        }

        if (clickListener != null && selectedItem != null) {
            clickListener.onColorSelected(selectedItem);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressHolder progressHolder = (ProgressHolder) holder;
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        ColorSetInfo colorInfo = (ColorSetInfo) this.items.get(adapterPosition);
        if (colorInfo == null) {
            return;
        }

        // Both branches set the scale, because a recycled view may still carry 1.25 from an
        // earlier selected row.
        if (position == selectedPosition) {
            progressHolder.selected = true;
            progressHolder.progressView.setScaleX(1.25f);
            progressHolder.progressView.setScaleY(1.25f);
        } else {
            progressHolder.selected = false;
            progressHolder.progressView.setScaleX(1.0f);
            progressHolder.progressView.setScaleY(1.0f);
        }

        // Matching counts mark the colour done, e.g. 12 of 12 and also 0 of 0; the icon then shows
        // and no progress animation runs.
        if (colorInfo.finishedCount == colorInfo.totalCount) {
            progressHolder.finishedIcon.setVisibility(View.VISIBLE);
        } else {
            progressHolder.finishedIcon.setVisibility(View.GONE);
            progressHolder.progressView.animateProgress(
                colorInfo.number,
                colorInfo.totalCount,
                colorInfo.color,
                colorInfo.finishedCount,
                progressHolder.selected
            );
        }

        // A new listener replaces the recycled view's old one on every bind.
        holder.itemView.setOnClickListener(new ColorClickListener(this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_progress_item_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new ProgressHolder(view);
        return viewHolder;
    }

    public void setClickListener(ColorSelectListener listener) {
        clickListener = listener;
    }

    public void setColorFinishedListener(ColorFinishedListener listener) {
        colorFinishedListener = listener;
    }

}
