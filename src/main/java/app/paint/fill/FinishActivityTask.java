/*
 * Run as an RxJava Action, this finishes the fill activity, and it does nothing if the activity is
 * already finishing. Before finishing, it clears the exit shared-element callback on the activity
 * that selfRef points to.
 */
package app.paint.fill;

import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import io.reactivex.functions.Action;

public final class FinishActivityTask implements Action {
    public final SPPixFillColorActivity activity;

    public FinishActivityTask(SPPixFillColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SPPixFillColorActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.selfRef != null && activity.selfRef.get() != null) {
            // Passing null removes any exit shared-element callback, so finish proceeds with no
            // callback attached.
            activity.selfRef.get().setExitSharedElementCallback((android.app.SharedElementCallback) null);
        }
        activity.finish();
    }
}
