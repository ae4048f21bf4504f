/*
 * Runs one of several deferred actions for the splash, main, share and Library screens, picked by
 * the code passed to the constructor. target and arg carry whatever objects that code casts them
 * to. Because the job runs later, most branches check at run time whether the activity, fragment
 * or view is still usable. Unknown codes do nothing.
 */
package x;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.SPMainActivity;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.fill.SPShareActivity;
import com.lannovio.color.colorpaint.view.ViewTooltip;
import com.paint.coloring.book.sexy.adult.color.number.R;

import app.dialog.TooltipPreDrawListener;
import app.paint.misc.DispatchTask;
import router.RouteBuilder;

/**
 * One Runnable for several delayed jobs, chosen by code: 8 continue a pack from the main screen,
 * 9 leave the splash for the main screen, 10 set the wallpaper (background thread), 11 hide the
 * continue card, 12 place a tooltip over its anchor.
 */
public final class DelayedJob implements Runnable {
    public final int code;
    public final Object target;
    public final Object arg;
    // The same two values under the names the tooltip code reads.
    public final Object task;
    public final Object rootView;

    /**
     * Callers must pass types that match the code. For code 10 these are an SPShareActivity and a
     * WallpaperManager. For code 12 they are a DispatchTask holding the anchor and tooltip view,
     * plus the decor ViewGroup.
     */
    public DelayedJob(int code, Object target, Object arg) {
        this.code = code;
        this.target = target;
        this.arg = arg;
        this.task = target;
        this.rootView = arg;
    }

    @Override
    public void run() {
        switch (code) {
            case 8: {
                Activity activity = (Activity) target;
                // The delay may outlive the activity, so navigating from a finishing or destroyed
                // one is skipped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                RouteBuilder route = new RouteBuilder(MainApplication.instance, 3);
                route.path = "/main/paint/pix/middle";
                route.routeType = "type_activity";
                route.withObject((PackInfo) arg, "pack");
                route.withString("type", "type_continue");
                route.navigate(activity);
                return;
            }
            case 9: {
                Activity splash = (Activity) target;
                if (splash.isFinishing() || splash.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(splash, SPMainActivity.class);
                // A null arg starts the main screen without an imgId extra.
                if (arg != null) {
                    intent.putExtra("imgId", (String) arg);
                }
                splash.startActivity(intent);
                // Finishing the splash removes it, so going back does not return to it.
                splash.finish();
                return;
            }
            case 10: {
                SPShareActivity share = (SPShareActivity) target;
                try {
                    ((WallpaperManager) arg).setBitmap(share.bitmap);
                    // Setting the wallpaper stays on this background thread; only the follow-up, a
                    // JobRunnable with code 15, is posted to the UI thread.
                    share.runOnUiThread(new com.bumptech.glide.JobRunnable(this, 15));
                } catch (Exception e) {
                    // On any exception, only the loading view is hidden, and that is done on the
                    // UI thread.
                    share.runOnUiThread(() -> {
                        if (share.loadingView != null) {
                            share.loadingView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                return;
            }
            case 11: {
                // The Library tab's continue-painting card.
                Fragment fragment = (Fragment) target;
                // A detached fragment, or one without a view, yields no card, so the animation is
                // skipped.
                View card = fragment.isAdded() && fragment.getView() != null
                        ? fragment.getView().findViewById(R.id.dialog_container) : null;
                if (card != null && card.getVisibility() == View.VISIBLE) {
                    card.startAnimation((Animation) arg);
                }
                return;
            }
            case 12: {
                DispatchTask dispatch = (DispatchTask) target;
                View anchor = (View) dispatch.getTarget();
                ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) dispatch.getExtra();
                ViewGroup decor = (ViewGroup) arg;
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                Rect decorRect = new Rect();
                android.graphics.Point offset = new android.graphics.Point();
                decor.getGlobalVisibleRect(decorRect, offset);
                // Moves the anchor rect from screen coordinates into the decor's coordinates. For
                // example, an anchor at (300, 500) in a decor whose top-left is at (0, 75) becomes
                // (300, 425).
                rect.offset(-offset.x, -offset.y);
                decor.addView(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The tooltip is positioned in the pre-draw listener, once it has been measured,
                // using the rect computed above.
                tooltipView.getViewTreeObserver().addOnPreDrawListener(new TooltipPreDrawListener(this, rect, 0));
                return;
            }
            default:
        }
    }
}
