/*
 * Every factory returns a short-duration Toast without showing it. makeText, makeMessage and
 * makeErrorToast are plain aliases of makeToast. Only makeCenterToast changes anything, setting
 * centred gravity with zero offsets.
 */
package ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Builds short toasts; the caller sets the gravity (except makeCenterToast) and shows them.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, String text) {
        return makeToast(context, text);
    }

    public static Toast makeMessage(Context context, String text) {
        return makeToast(context, text);
    }

    public static Toast makeErrorToast(Context context, String text) {
        return makeToast(context, text);
    }

    public static Toast makeCenterToast(Context context, String text) {
        Toast toast = makeToast(context, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
