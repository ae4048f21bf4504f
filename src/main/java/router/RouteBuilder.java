package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.fill.RestartDialog;
import bundle.BundleUtils;

/**
 * The app's router (mode 3) and, merged into the same class, the builder of the two-button alert
 * dialog (mode 4). A route is a path string naming a fragment or an activity; its extras go into a
 * Bundle, beans as JSON that BundleUtils.getExtra reads back.
 *
 * The same slots are written under several names by the callers: path/title, type/routeType/
 * group/activityType/okText/confirmText, message/detail, listener/callback.
 */
public final class RouteBuilder {
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        String pkg = "com.lannovio.color.colorpaint.main.";
        ROUTES.put("/main/daily", pkg + "daily.DailyFragment");
        ROUTES.put("/main/paint", pkg + "paint.PaintContainerFragment");
        ROUTES.put("/main/paint/staglist", pkg + "paint.StaggeredPaintListFragment");
        ROUTES.put("/main/me", pkg + "me.MeFragment");
        ROUTES.put("/main/me/liked", pkg + "me.LikedFragment");
        ROUTES.put("/main/me/progress", pkg + "me.ProgressFragment");
        ROUTES.put("/main/paint/pix", pkg + "fill.pixel.SPPixFillColorActivity");
        ROUTES.put("/main/paint/pix/middle", pkg + "fill.pixel.SPPixMiddleActivity");
        ROUTES.put("/main/paint/fill", pkg + "fill.SPFillColorActivity");
        ROUTES.put("/main/paint/middle", pkg + "fill.SPMiddleActivity");
        ROUTES.put("/main/paint/share", pkg + "fill.SPShareActivity");
        ROUTES.put("/main/paint/full", pkg + "fill.SPFullImageActivity");
    }

    public final Context context;
    public final int mode;

    public String path;
    public String title;
    public String type;
    public String routeType;
    public String group;
    public String activityType;
    public String okText;
    public String confirmText;
    public String message;
    public String detail;
    public String cancelText;
    public Object listener;
    public Object callback;
    /** Activity options (e.g. a scene transition) passed to startActivity. */
    public Bundle options;
    public final Bundle extras = new Bundle();

    public RouteBuilder(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Puts a bean (as JSON) or a plain value under key. */
    public RouteBuilder withObject(Object value, String key) {
        if (value == null) {
            extras.remove(key);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else {
            extras.putString(key, BundleUtils.toJson(value));
        }
        return this;
    }

    public RouteBuilder addParams(Object value, String key) {
        return withObject(value, key);
    }

    public RouteBuilder putObject(Object value, String key) {
        return withObject(value, key);
    }

    public RouteBuilder withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder putString(String key, String value) {
        return withString(key, value);
    }

    /** Dialog mode: the alert dialog over these texts and listener. */
    public RestartDialog build() {
        title = first(title, path);
        detail = first(detail, message);
        confirmText = first(confirmText, okText, group, type, routeType, activityType);
        callback = callback != null ? callback : listener;
        return new RestartDialog(context, this);
    }

    public Object navigation() {
        return navigate(context);
    }

    public Object navigate() {
        return navigate(context);
    }

    public Object start(Context from) {
        return navigate(from);
    }

    /**
     * A fragment route returns a new fragment with the extras as arguments; an activity route
     * starts the activity from the given context and returns null. Unknown paths do nothing.
     */
    public Object navigate(Context from) {
        String routePath = first(path, title);
        String className = routePath == null ? null : ROUTES.get(routePath);
        if (className == null) {
            Log.w("RouteBuilder", "no route for " + routePath);
            return null;
        }
        Context ctx = from != null ? from : context;
        try {
            Class<?> cls = Class.forName(className);
            if (Fragment.class.isAssignableFrom(cls)) {
                Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
                fragment.setArguments(new Bundle(extras));
                return fragment;
            }
            Intent intent = new Intent(ctx, cls);
            intent.putExtras(extras);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent, options);
        } catch (Exception e) {
            Log.e("RouteBuilder", "route " + routePath + " failed", e);
        }
        return null;
    }
}
