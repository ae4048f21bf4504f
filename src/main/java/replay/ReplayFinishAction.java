package replay;

import com.lannovio.color.colorpaint.main.fill.pixel.widget.PixPaintReplayImageView;

import io.reactivex.functions.Action;

/**
 * Runs when every frame of a replay was emitted. Mode 0: once the last frame has grown and the
 * finished picture has shown for a moment, the view is cleared and onFinish starts the replay again.
 */
public final class ReplayFinishAction implements Action {
    public static final long HOLD_MS = 1500L;
    public final int mode;
    public final PixPaintReplayImageView view;
    public final Action onFinish;

    public ReplayFinishAction(int mode, PixPaintReplayImageView view, Action onFinish) {
        this.mode = mode;
        this.view = view;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        view.postDelayed(() -> {
            if (!view.isAttachedToWindow()) {
                return;
            }
            view.pendingItems.clear();
            view.doneItems.clear();
            view.invalidate();
            try {
                onFinish.run();
            } catch (Exception ignored) {
            }
        }, ReplayFrameHandler.STEP_MS + HOLD_MS);
    }
}
