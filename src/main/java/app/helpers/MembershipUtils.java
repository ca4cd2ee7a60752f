/*
 * Static helpers that turn a membership record or a level number into display text, icons and
 * colors, plus small utilities: choosing a policy string by locale, checking input length,
 * checking for an installed package, showing a rules dialog and formatting numbers. Two static
 * fields hold state shared by every caller in the process, the current share option and member,
 * and both stay null until their setters run. The icon and the rank text both test isUnavailable,
 * so they agree on when a rank cannot be shown.
 */
package app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.usercenter.R;

import app.util.LocaleHelper;
import membership.MembershipLevelFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class MembershipUtils {

    /**
     * Read and written only through the static getter and setter; null until setShareOption runs.
     */
    private static ShareOption2 shareOption;

    private static Member member;

    public static int getLocaleStringRes(Context context) {
        // Any language code not listed, null included, falls through to the default policy
        // resource.
        String language = LocaleHelper.getLanguage(context);
        if ("en".equals(language)) {
            return R.string._confirm_policy_en;
        } else if ("my".equals(language)) {
            return R.string._confirm_policy_my;
        } else if ("tw".equals(language)) {
            return R.string._confirm_policy_tw;
        } else if ("zh".equals(language)) {
            return R.string._confirm_policy_zh;
        } else {
            return R.string._confirm_policy;
        }
    }

    @NonNull
    public static String getMembershipText(Context context, @NonNull Membership membership) {
        // Level 5 is checked first, so a level-5 record never reaches the surpass or upgrade text.
        if (membership.getEstMembershipLevel() == 5) {
            return context.getString(R.string.membership_desc5);
        }

        // A zero surpass value or a zero upgrade value returns the fixed fallback text before any
        // formatting.
        if (membership.getSurpassed() == 0.0d || membership.getEstExpUpgrade() == 0) {
            return context.getString(R.string.membership_desc6);
        }

        String comparedFactor = context.getString(R.string.membership_desc3, membership.getEstExpUpgrade());
        // At level 1 a positive estHigher2 takes precedence over a positive estDiff1; if neither
        // is positive, the upgrade text built above is kept.
        if (membership.getEstMembershipLevel() == 1) {

            if (membership.getEstHigher2() > 0) {
                comparedFactor = context.getString(R.string.membership_desc4, membership.getEstHigher2());
            } else if (membership.getEstDiff1() > 0) {
                comparedFactor = context.getString(R.string.membership_desc7, membership.getEstDiff1());
            }
        }
        // Floors the surpass value at 0.01, which also lifts negatives, then scales it by 100:
        // 0.42 becomes 42.0, and 0.003 becomes about 1.0.
        double surpassed = Math.max(0.01f, membership.getSurpassed());
        return context.getString(R.string.membership_desc1, surpassed * 100, comparedFactor);
    }

    @Nullable
    public static Drawable getMembershipIcon(Context context, @NonNull Membership membership) {

        // An unavailable rank shows no icon. Otherwise only a rankUpdate of -1 or 1 picks an
        // arrow, and any other value, such as 0, gives null.
        if (isUnavailable(membership)) {
            return null;
        }

        if (membership.getRankUpdate() == -1) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_exp_down);
        }

        if (membership.getRankUpdate() == 1) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_exp_up);
        }

        return null;
    }

    @NonNull
    public static String getMembershipValueText(Context context, @NonNull Membership membership) {

        // Uses the same isUnavailable test as the icon, so the unknown text and an arrow are never
        // shown together.
        if (isUnavailable(membership)) {
            return context.getString(R.string.unknown);
        }

        return String.valueOf(membership.getCurrentRank());
    }

    /**
     * 取得图标
     */
    public static Drawable getLevelDrawable(Context context, int level) {
        // Levels 1 to 5 map to fixed drawables; any other level returns null, so callers must
        // handle a missing icon.
        if (level == 1) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.share_bronze);
        } else if (level == 2) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.share_silver);
        } else if (level == 3) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.share_gold);
        } else if (level == 4) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.share_diamond);
        } else if (level == 5) {
            return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.share_vip);
        } else {
            return null;
        }
    }

    /**
     * 获取图标背景色
     */
    public static int getLevelColor(int level) {
        // Each level from 1 to 5 has a fixed background color; any other level gets a transparent
        // one.
        if (level == 1) {
            return Color.parseColor("#BC3BF5");
        } else if (level == 2) {
            return Color.parseColor("#0063F2");
        } else if (level == 3) {
            return Color.parseColor("#FFC737");
        } else if (level == 4) {
            return Color.parseColor("#D6EAF5");
        } else if (level == 5) {
            return Color.WHITE;
        } else {
            return Color.TRANSPARENT;
        }
    }

    public static String getDisplayText(Context context, int level) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // unknown string.
        String r = MembershipLevelFormatter.INSTANCE.format(context, level);
        if (!TextUtils.isEmpty(r)) {
            return r;
        }
        return context.getString(R.string.unknown);
    }

    public static int getLevelTextColor(Context context, int level) {
        // Levels 1 and 2 share white, and level 5 and every unlisted level read the same color
        // resource.
        if (level == 1) {
            return Color.WHITE;
        } else if (level == 2) {
            return Color.WHITE;
        } else if (level == 3) {
            return Color.parseColor("#87560D");
        } else if (level == 4) {
            return Color.parseColor("#3B484D");
        } else if (level == 5) {
            return context.getResources().getColor(R.color.colorLevel5Text);
        } else {
            return context.getResources().getColor(R.color.colorLevel5Text);
        }
    }

    public static ShareOption2 getShareOption() {
        return shareOption;
    }

    private static boolean isUnavailable(@NonNull Membership membership) {
        // True when any one of these holds: the level is 5, the rank status is -1, or the rank is
        // 0.
        return membership.getEstMembershipLevel() == 5 ||
                membership.getCurrentRankStatus() == -1 ||
                membership.getCurrentRank() == 0;
    }

    public static boolean isValidLength(String input) {
        // Needs at least one and at most 20 characters: a 20-character string passes, while 21
        // characters, an empty string or null fail.
        return !TextUtils.isEmpty(input) && input.length() <= 20;
    }
    //判断是否安装微信
    public static boolean isWeChatInstalled(Context context) {
        boolean hasInstalledWeChat = false;
        //获取手机上所有已安装的包名，判断是否有微信包名，就可知道是否安装
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        // Returns false when the package list is null or has no exact name match; the loop stops
        // at the first match.
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                if (packageInfo.get(i).packageName.equals("com.tencent.mm")) {
                    hasInstalledWeChat = true;
                    break;
                }
            }
        }
        return hasInstalledWeChat;
    }

    /** The signed-in member's login options; null until set. */
    public static Member getMember() {
        return member;
    }

    public static void setMember(Member member) {
        MembershipUtils.member = member;
    }

    /** What the member may use to log in. */
    public static class Member {
        private final boolean wechatLoginAllowed;

        public Member(boolean wechatLoginAllowed) {
            this.wechatLoginAllowed = wechatLoginAllowed;
        }

        public boolean isWechatLoginAllowed() {
            return wechatLoginAllowed;
        }
    }

    public static void setShareOption(ShareOption2 shareOption) {
        MembershipUtils.shareOption = shareOption;
    }

    //显示显示对话框Dialog
    /** The membership rules dialog. */
    public static void showRules(Context context) {
        // Delegates to showCustomDialog, so both entry points show the same dialog.
        showCustomDialog(context);
    }

    public static void showCustomDialog(Context context) {
        View layout = View.inflate(context, R.layout.activity_custom_dialog, null);

        final com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
                .setView(layout);  //设置Dialog的内容

        Dialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(null);//去掉窗口默认背景

        dialog.show();

    }


    public static String formatNumber(Object number){
        // Null and any value that is not a Number both yield an empty string.
        if(null == number){
            return "";
        }

        if(number instanceof Number){
            // Parsing the text form lets any Number subclass become a double. The pattern groups
            // by thousands and keeps no decimals, so 1234567 gives 1,234,567 and 1234.6 gives
            // 1,235, using the default locale's separator.
            Double d = new Double(number.toString());
            return new DecimalFormat("###,###").format(d);
        }

        return "";
    }
}
