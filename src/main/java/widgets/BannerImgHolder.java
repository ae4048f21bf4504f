/*
 * Caches the single image view of an image banner page, looked up once in the constructor so that
 * binding a page only has to set the picture.
 */
package widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;

/** Image banner page (banner_img_item_layout). */
public final class BannerImgHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public BannerImgHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.banner_image);
    }
}
