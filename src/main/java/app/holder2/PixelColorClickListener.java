/*
 * Click handler for one row of a PixelColorAdapter. It mirrors ColorClickListener but checks the
 * adapter's adapterListener field instead of clickListener before selecting the row's position.
 */
package app.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovio.color.colorpaint.main.fill.adapter.PixelColorAdapter;

public final class PixelColorClickListener implements View.OnClickListener {

    public final PixelColorAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public PixelColorClickListener(PixelColorAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        PixelColorAdapter adapter = this.adapter;
        // When adapterListener is null the click is dropped. No selection happens, even though the
        // row is visible.
        if (adapter.adapterListener != null) {
            // The position comes from the holder at click time and may be RecyclerView.NO_POSITION
            // (-1) if the holder is no longer bound.
            adapter.selectItem(viewHolder.getAbsoluteAdapterPosition());
        }
    }
}
