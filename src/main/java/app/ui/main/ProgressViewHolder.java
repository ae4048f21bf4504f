/*
 * Caches the preview image, progress text and finished flag of one progress row, looking each up
 * by id once when the holder is built.
 */
package app.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.paint.coloring.book.sexy.adult.color.number.R;

public final class ProgressViewHolder
  extends RecyclerView.ViewHolder
{
  public final View finishedFlag;
  public final SimpleDraweeView previewImg;
  public final TextView progressTv;
  
  public ProgressViewHolder( View itemView)
  {
    super(itemView);
    // findViewById gives null for an id the layout lacks. A view of another type fails the
    // assignment with ClassCastException.
    this.previewImg = itemView.findViewById(R.id.preview_img);
    this.progressTv = itemView.findViewById(R.id.progress_tv);
    this.finishedFlag = itemView.findViewById(R.id.finished_flag);
  }
}
