package app.stats;

/**
 * Told once per new launch day (RemoteSync.updateLaunchDay). Nothing in the app keeps per-day
 * state besides the launch-day counter, so there is nothing to reset.
 */
public final class DailyTracker {
    private static final DailyTracker instance = new DailyTracker();

    public static DailyTracker getInstance() {
        return instance;
    }

    public static void onNewDay() {
    }
}
