/*
 * Click handler tied to one RecyclerView row. On click it asks the ColorAdapter to select that
 * row, but only while the adapter's clickListener is set; otherwise the click does nothing.
 */
package app.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannovio.color.colorpaint.main.fill.adapter.ColorAdapter;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ColorClickListener(ColorAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        ColorAdapter adapter = this.adapter;
        if (adapter.clickListener != null) {
            // The position is read at click time, so later moves of the row count.
            // getAbsoluteAdapterPosition can return RecyclerView.NO_POSITION (-1), and that value
            // is passed through unchanged.
            adapter.selectItem(viewHolder.getAbsoluteAdapterPosition());
        }
    }
}
