/*
 * Shows a centred text label as the load-more footer of a pull-up refresh layout, switching its
 * text between a load prompt and an end-of-list message. The noMoreData flag, set by the layout,
 * decides which text remains after each load ends.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Footer of the picture lists: pulling it up loads the next page; it says so when the list has no
 * more pages.
 */
public final class LoadMoreFooter extends SimpleComponent implements RefreshFooter {
    private final TextView text;
    /**
     * Remembered so that onFinish does not overwrite the end-of-list message.
     */
    private boolean noMoreData;

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setText(R.string.load_more);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        text.setText(noMoreData ? R.string.no_more_pictures : R.string.load_more);
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // After a normal page load the prompt is restored; once there are no more pages, the
        // end-of-list text stays.
        if (!noMoreData) {
            text.setText(R.string.load_more);
        }
        // Returns 0 as the finish delay.
        return 0;
    }
}
