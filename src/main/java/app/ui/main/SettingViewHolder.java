package app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;

/**
 * Holds the logo, title and switch of one settings row. The casts assume those view types, and a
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
    this.logoImg = ((ImageView)itemView.findViewById(R.id.setting_logo_img));
    this.titleTv = ((TextView)itemView.findViewById(R.id.setting_title_tv));
    this.switchBtn = ((Switch)itemView.findViewById(R.id.switch_btn));
  }
}
