package app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;

/**
 * Settings row with an area image and a selectable area view in place of a switch. The views
 * must be of those types, and a missing id leaves that field null.
 */
public final class SettingAreaViewHolder
  extends RecyclerView.ViewHolder
{
  public final AppCompatImageView areaImg;
  public final ImageView logoImg;
  public final View selectAreaView;
  public final TextView titleTv;
  
  public SettingAreaViewHolder( View itemView)
  {
    super(itemView);
    this.logoImg = itemView.findViewById(R.id.setting_logo_img);
    this.titleTv = itemView.findViewById(R.id.setting_title_tv);
    this.areaImg = itemView.findViewById(R.id.area_img);
    this.selectAreaView = itemView.findViewById(R.id.selectAreaView);
  }
}
