package q5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lannovio.color.colorpaint.data.bean.AdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's activity counter: posts the AdEvent ENTER_FOREGROUND when the first activity starts
 * and ENTER_BACKGROUND when the last one stops. Not sticky: a screen opened later did not come back
 * from the background.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public int started;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1) {
            EventBus.getDefault().post(new AdEvent(AdEvent.EVENT_TYPE_ENTER_FOREGROUND));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
            if (started == 0) {
                EventBus.getDefault().post(new AdEvent(AdEvent.EVENT_TYPE_ENTER_BACKGROUND));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
