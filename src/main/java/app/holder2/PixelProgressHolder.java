/*
 * Row holder that looks up a ProgressView and a finished icon once, at construction, so binding
 * does not search the view tree again. The selected flag has no logic here; it only stores a
 * value.
 */
package app.holder2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.main.fill.view.ProgressView;

public final class PixelProgressHolder extends RecyclerView.ViewHolder {
    public final ProgressView progressView;
    public final ImageView finishedIcon;
    public boolean selected;

    public PixelProgressHolder(View view) {
        super(view);
        // findViewById yields null when the inflated layout lacks the id, so either field can be
        // null then.
        this.progressView = view.findViewById(R.id.progress_view);
        this.finishedIcon = view.findViewById(R.id.finished_ic);
    }
}
