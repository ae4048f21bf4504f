package app.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.paint.coloring.book.sexy.adult.color.number.R;

/**
 * Holds the views of one liked-paint row. liked is never set here, so it starts false.
 */
public final class LikedPaintViewHolder
  extends RecyclerView.ViewHolder
{
  public final View likedBtn;
  public final View newFlag;
  public final View rewardFlag;
  public final SimpleDraweeView previewImg;
  public final View finishedIv;
  public boolean liked;
  // The same views under the names the Library pages' adapter uses (one holder for both lists).
  public final SimpleDraweeView thumbView;
  public final View cardView;
  public final View lockView;
  public final View newBadge;
  public final View doneBadge;
  public boolean isFinished;
  public boolean isNew;
  
  public LikedPaintViewHolder( View itemView)
  {
    super(itemView);
    // Each lookup gives null if the layout lacks that id. The layout must declare these view
    // types.
    this.previewImg = itemView.findViewById(R.id.preview_img);
    this.newFlag = itemView.findViewById(R.id.new_flag);
    this.rewardFlag = itemView.findViewById(R.id.reward_flag);
    this.finishedIv = itemView.findViewById(R.id.finished_iv);
    this.likedBtn = itemView.findViewById(R.id.liked_btn);
    this.thumbView = previewImg;
    this.cardView = likedBtn;
    this.lockView = rewardFlag;
    this.newBadge = newFlag;
    this.doneBadge = finishedIv;
  }
}
