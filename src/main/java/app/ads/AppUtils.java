/*
 * Static helpers for converting dp to pixels, reading and writing one private preferences file,
 * producing an MD5 hex signature over keyed input, keeping a per-install random id, checking
 * screen size, opening a store link and parsing small strings. Preferences and resources come from
 * MainApplication.instance, and basicPrefs is created when the class loads, so that instance must
 * be set before the class is first used. getUid keeps its value in cachedUid after the first call.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lannovio.color.colorpaint.MainApplication;

import app.ads.RemoteConfig;
import reward.SignHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.UUID;

public abstract class AppUtils {
    /**
     * Every preference helper here uses this one file, so the same key means the same value across
     * all of them.
     */
    public final static SharedPreferences basicPrefs =
            MainApplication.instance.getSharedPreferences("basic_cp_data", Context.MODE_PRIVATE);
    public static String cachedUid = null;

    /**
     * Scales by display density and rounds half up: 10dp at density 2.75 gives 27.5 + 0.5,
     * truncated to 28. With no resources, a non-positive density or any exception, it truncates
     * dpValue itself, treating one dp as one pixel.
     */
    public static int dpToPx(float dpValue) {
        try {
            if (MainApplication.instance != null && MainApplication.instance.getResources() != null){
                final float scale = MainApplication.instance.getResources().getDisplayMetrics().density;
                if (scale > 0)
                    return (int) (dpValue * scale + 0.5f);
            }
        } catch (Exception ignored){}
        return (int)dpValue;
    }

    public static Boolean getBooleanPref(String key, Boolean defValue){
        return basicPrefs.getBoolean(key, defValue);
    }

    /**
     * Any exception while reading, such as a value of another type stored under the key, returns
     * defValue instead.
     */
    public static long getLongPref(String key, long defValue){
        try {
            return basicPrefs.getLong(key, defValue);
        } catch (Exception ignored){}
        return defValue;
    }

    /**
     * Takes the key from the remote value "lkl" or, when that is empty, from the bundled code
     * array, then hashes SignHelper.applyKey(str, key). Returns null when str or the resolved key
     * is empty, and an empty string when applyKey gives an empty result or MD5 is unavailable.
     */
    @Nullable
    public static String md5Sign(String str) {
        try {
            KeyProvider keyProvider = KeyProvider.getInstance();
            String key = RemoteConfig.getInstance().getString("lkl");
            if (TextUtils.isEmpty(key)) {
                // Fall back to the bundled key, stored with each char shifted by its index
                try {
                    int[] codes = keyProvider.getEncodedKey();
                    if (codes != null) {
                        StringBuilder keyBuilder = new StringBuilder();
                        for (int i = 0; i < codes.length; i++) {
                            keyBuilder.append((char) (codes[i] - i));
                        }
                        key = keyBuilder.toString();
                    } else {
                        key = "";
                    }
                } catch (Exception e) {
                    // A failure while building the bundled key leaves it empty, so the check below
                    // returns null.
                    key = "";
                }
            }
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)){
                return null;
            }

            str = SignHelper.applyKey(str, key);
            if (!TextUtils.isEmpty(str)) {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] digest = instance.digest(str.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b2 : digest) {
                    // Masking with 255 maps the signed byte into 0..255, so -1 becomes "ff" and
                    // not "ffffffff". The zero padding makes every byte add exactly two
                    // characters, giving 32 in all.
                    String hexString = Integer.toHexString(b2 & 255);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    sb.append(hexString);
                }
                return sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On a cache miss it reads "uid-key". If that is missing or empty, it stores a new random UUID
     * with a synchronous commit, so later launches find the same id.
     */
    public static String getUid(){
        if (!TextUtils.isEmpty(cachedUid)){
            return cachedUid;
        }

        String userId = basicPrefs.getString("uid-key", null);
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = basicPrefs.edit();
            edit.putString("uid-key", userId);
            edit.commit();
        }

        cachedUid = userId;
        return cachedUid;
    }

    /**
     * Compares only the size bits of screenLayout, so large and xlarge both return true.
     */
    public static boolean isLargeScreen(){
        return (MainApplication.instance.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Function to open play store
    public static void openStore(String url, AppCompatActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Limits the intent to this one package. If no activity can handle it, the exception is
        // swallowed and nothing opens.
        intent.setPackage("com.android.vending");

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Parses yyyyMMdd and rebuilds it as the day, a newline, then the short month name in the
     * default locale. Returns null for empty input and for any parse failure.
     */
    @Nullable
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String formatted = null;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                formatted = new SimpleDateFormat("dd\nMMM").format(simpleDateFormat.parse(date));
            } catch (Exception e) {
            }
        }
        return formatted;
    }

    /**
     * Null, empty and unparsable text all return 0, the same as the text "0".
     */
    public static float parseFloatSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public static void putBooleanPref(String key, Boolean value){
        SharedPreferences.Editor edit = basicPrefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Like putBooleanPref, but a failure while writing is swallowed.
     */
    public static void putLongPref(String key, long value){
        try {
            SharedPreferences.Editor edit = basicPrefs.edit();
            edit.putLong(key, value);
            edit.commit();
        } catch (Exception ignored){}
    }
}
