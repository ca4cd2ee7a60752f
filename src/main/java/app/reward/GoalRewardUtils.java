/*
 * Decodes a URL-encoded JSON goal reward and shows it through DialogHelper.
 */
package app.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solnevel.android.restfulapi.news.model.GoalReward;

import app.currency.DialogHelper;
import app.util.JsonUtils;

import java.io.IOException;
import java.net.URLDecoder;

public class GoalRewardUtils {

    /**
     * URL-decodes as UTF-8 and then parses JSON; returns null for null or empty input and when
     * either step throws IOException.
     */
    public static GoalReward parseReward(@Nullable String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            String decoded = URLDecoder.decode(raw, "UTF-8");
            return JsonUtils.fromJson(decoded, new TypeReference<GoalReward>() {});
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the reward with forceToast false.
     */
    public static void showReward(@Nullable Activity activity, @Nullable GoalReward goalReward) {
        showRewardToast(activity, goalReward, false);
    }

    /**
     * Skipped for a null or finishing activity or a null reward. The message is the title and a
     * space, then current/total only when both are positive: title Read with 3 of 5 gives Read
     * 3/5. The reward amount is cast to int.
     */
    public static void showRewardToast(@Nullable Activity activity, @Nullable GoalReward goalReward, boolean forceToast) {
        if (activity == null || activity.isFinishing() || goalReward == null) {
            return;
        }
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(goalReward.getTitle())) {
            msg.append(goalReward.getTitle()).append(" ");
        }
        if (goalReward.getGoalCurrent() > 0 && goalReward.getGoalTotal() > 0) {
            msg.append(goalReward.getGoalCurrent()).append("/").append(goalReward.getGoalTotal());
        }
        DialogHelper.show(activity, (int) goalReward.getRewardAmount(), msg.toString(), forceToast);
    }
}
