/*
 * Full-screen dialog that shows one AchievementInfo. The constructor inflates the layout and
 * stretches the window, then onCreate looks up the views and fills them from the achievement.
 * Clicks on the root view go to an ActionClickListener built with this dialog and mode 2.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.paint.coloring.book.sexy.adult.color.number.R;

import achievement.AchievementInfo;
import listener.ActionClickListener;

public final class AchievementDialog
    extends Dialog
{
    /**
     * This is dereferenced in onCreate, so it must not be null when the dialog is first shown.
     */
    public final AchievementInfo achievement;
    public ImageView iconImage;
    public TextView nameText, descriptionText, rewardCountText, levelCountText;

    public AchievementDialog(Context context, AchievementInfo achievement) {
        super(context, R.style.CPDialog);
        this.achievement = achievement;
        setContentView(R.layout.alert_achievement_layout);
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until onCreate runs, which Dialog does on the first show or
        // create call.
        iconImage = findViewById(R.id.achievement_icon_img);
        nameText = findViewById(R.id.achievement_name_tv);
        descriptionText = findViewById(R.id.achievement_des_tv);
        rewardCountText = findViewById(R.id.reward_promot_count_tv);
        levelCountText = findViewById(R.id.level_count_tv);
        TextView claimText = findViewById(R.id.claim_tv);
        iconImage.setImageResource(achievement.iconRes);
        nameText.setText(achievement.title);
        descriptionText.setText(achievement.description);
        // A plus sign is put in front, so a rewardCount of 5 shows as +5.
        rewardCountText.setText("+" + achievement.rewardCount);
        // A positive level wins, otherwise the milestone is shown, so level 0 with milestone 10
        // shows 10. Concatenating turns the int into text; the setText(int) overload would instead
        // treat the number as a string resource id.
        levelCountText.setText((achievement.level > 0 ? achievement.level : achievement.milestone) + "");
        findViewById(R.id.root_tv).setOnClickListener(new ActionClickListener(this, 2));
    }
}
