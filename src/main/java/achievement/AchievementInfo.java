package achievement;

import android.content.Context;

/**
 * What the achievement dialog shows: icon, title, description, the reward and the level or
 * milestone reached.
 */
public final class AchievementInfo {
    public final Context context;
    public int iconRes;
    public String title;
    public String description;
    public int rewardCount;
    /** Launch day reached (daily login). */
    public int level;
    /** Finished pictures reached (colouring milestone). */
    public int milestone;

    public AchievementInfo(Context context) {
        this.context = context;
    }
}
