/*
 * Holds the views of one daily banner page, looked up once in the constructor, so the banner
 * adapter can bind the title text and the picture without searching the layout again on each bind.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;

/** Today's-picture banner page (banner_daily_item_layout): the date and the picture. */
public final class BannerDailyHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;

    public BannerDailyHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.banner_daily_title);
        image = itemView.findViewById(R.id.banner_image);
    }
}
