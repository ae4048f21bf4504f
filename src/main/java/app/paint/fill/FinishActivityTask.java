package app.paint.fill;

import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import io.reactivex.functions.Action;

public final class FinishActivityTask implements Action {
    public final SPPixFillColorActivity activity;

    public FinishActivityTask(SPPixFillColorActivity spPixFillColorActivity) {
        this.activity = spPixFillColorActivity;
    }

    @Override
    public final void run() {
        SPPixFillColorActivity spPixFillColorActivity = this.activity;
        // If the activity is already finishing, finish() is not called a second time.
        if (spPixFillColorActivity.isFinishing()) {
            return;
        }
        SPPixFillColorActivity spPixFillColorActivity2 = spPixFillColorActivity;
        // Any exit shared-element callback is dropped before finishing so it does not run during
        // the exit transition.
        if (spPixFillColorActivity2.selfRef != null && spPixFillColorActivity2.selfRef.get() != null) {
            spPixFillColorActivity2.selfRef.get().setExitSharedElementCallback((android.app.SharedElementCallback) null);
        }
        spPixFillColorActivity2.finish();
    }
}
