package reward;

import android.text.TextUtils;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.RewardConfig;
import com.paint.coloring.book.sexy.adult.color.number.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ads.RemoteConfig;
import hint.HintCounter;

/**
 * Milestone rewards: the reward table comes from the remote value "milstone_config" (JSON with the
 * lists day / count / category / share of {value, reward}); a reward adds that many hints.
 */
public final class RewardManager {
    private static RewardManager instance;

    /** The parsed reward table; also read as config. */
    public final RewardConfig progress;
    public final RewardConfig config;

    private RewardManager() {
        progress = parse(RemoteConfig.getInstance().getString("milstone_config"));
        config = progress;
    }

    public static synchronized RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    static RewardConfig parse(String json) {
        RewardConfig rc = new RewardConfig();
        rc.day = new ArrayList<>();
        rc.count = new ArrayList<>();
        rc.category = new ArrayList<>();
        rc.share = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return rc;
        }
        try {
            JSONObject root = new JSONObject(json);
            read(root.optJSONArray("day"), rc.day);
            read(root.optJSONArray("count"), rc.count);
            read(root.optJSONArray("category"), rc.category);
            read(root.optJSONArray("share"), rc.share);
        } catch (Exception e) {
            // A malformed value leaves the table empty: no rewards.
        }
        return rc;
    }

    private static void read(JSONArray array, List<RewardConfig.Config> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            RewardConfig.Config c = new RewardConfig.Config();
            c.value = item.optLong("value");
            c.reward = item.optLong("reward");
            into.add(c);
        }
    }

    /** The entry whose value equals n, or null. */
    public static RewardConfig.Config getRewardConfig(int n, List<RewardConfig.Config> list) {
        if (list == null) {
            return null;
        }
        for (RewardConfig.Config c : list) {
            if (c != null && c.value != null && c.value.longValue() == n) {
                return c;
            }
        }
        return null;
    }

    public static RewardConfig.Config findConfig(int n, List<RewardConfig.Config> list) {
        return getRewardConfig(n, list);
    }

    /** Title and description (a format with one number) of a milestone type, or null. */
    public RewardConfig.MilstoneInfo getMilestone(String type) {
        int title;
        int des;
        if (RewardConfig.MilstoneInfo.type_day.equals(type)) {
            title = R.string.milestone_day_title;
            des = R.string.milestone_day_des;
        } else if (RewardConfig.MilstoneInfo.type_color.equals(type)) {
            title = R.string.milestone_color_title;
            des = R.string.milestone_color_des;
        } else {
            return null;
        }
        RewardConfig.MilstoneInfo info = new RewardConfig.MilstoneInfo();
        info.type = type;
        info.title = MainApplication.instance.getString(title);
        info.des = MainApplication.instance.getString(des);
        return info;
    }

    /** Grants a reward: that many hints. */
    public void markRewarded(int hints) {
        if (hints > 0) {
            HintCounter.getInstance().add(hints);
        }
    }

    public void claimReward(int hints) {
        markRewarded(hints);
    }
}
