package hint;

import app.ads.AppUtils;

/** The user's stock of hints, kept in the preferences. A new user starts with 3. */
public final class HintCounter {
    public static final String KEY = "hint_count_key";
    public static final long INITIAL = 3L;
    private static HintCounter instance;

    public static synchronized HintCounter getInstance() {
        if (instance == null) {
            instance = new HintCounter();
        }
        return instance;
    }

    public int count() {
        return (int) Math.max(0L, AppUtils.getLongPref(KEY, INITIAL));
    }

    /** Uses one hint (when there is one) and returns how many are left. */
    public int consume() {
        int left = Math.max(0, count() - 1);
        AppUtils.putLongPref(KEY, left);
        return left;
    }

    public void add(int n) {
        AppUtils.putLongPref(KEY, count() + (long) n);
    }
}
