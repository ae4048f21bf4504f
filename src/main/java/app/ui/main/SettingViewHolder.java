package app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;

/**
 * Holds the logo, title and switch of one settings row. The views must be of those types, and a
 * missing id gives null.
 */
public final class SettingViewHolder
  extends RecyclerView.ViewHolder
{
  public final ImageView logoImg;
  public final Switch switchBtn;
  public final TextView titleTv;
  
  public SettingViewHolder( View itemView)
  {
    super(itemView);
    this.logoImg = itemView.findViewById(R.id.setting_logo_img);
    this.titleTv = itemView.findViewById(R.id.setting_title_tv);
    this.switchBtn = itemView.findViewById(R.id.switch_btn);
  }
}
