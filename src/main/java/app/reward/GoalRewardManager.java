/*
 * Claims a goal reward with two server calls: achieveGoal requests a goal code, signAndAchieveGoal
 * builds a request keyed by an MD5 of user id, code, a constant string and a timestamp, and
 * postGoalAchieve2 sends it. Both calls run on an IO scheduler and deliver on the main thread, and
 * their subscriptions are disposed with the activity when it is a BaseActivity. The callback gets
 * onSuccess only for result status 1 and onFailure otherwise, except when the activity has
 * finished, which ends the chain with no callback.
 */
package app.reward;

import android.app.Activity;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.news.model.GoalAchieveRequestBody;
import com.solnevel.android.restfulapi.news.model.GoalCode;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;

import app.net.RetrofitProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import account.UserManager;
import app.util.AppUtils;

public class GoalRewardManager {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static GoalRewardManager instance;

    public static GoalRewardManager getInstance() {
        if (instance == null) {
            instance = new GoalRewardManager();
        }
        return instance;
    }

    /**
     * The error is dropped; the callback only hears onFailure. The throws clause matches the
     * RxJava consumer these helpers are used as.
     */
    private static void notifyFailure(GoalRewardCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Status 1 counts as success; any other status reports onFailure. A null callback is allowed.
     */
    private static void notifyResult(GoalRewardCallback callback, GoalRewardResult result) throws Exception {
        if (result.getStatus() == 1) {

            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private static void notifyError(GoalRewardCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Outside a BaseActivity the subscription is tied to no lifecycle.
     */
    private void postGoalAchieve2(Activity activity,
                                  GoalAchieveRequestBody body,
                                  GoalRewardCallback callback) {
        Disposable disposable = RetrofitProvider.getService(PointApi.class)
                .postGoalAchieve(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> notifyResult(callback, result),
                        throwable -> notifyError(callback, throwable));

        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).disposeOnDestroy(disposable);
        }
    }

    private void signAndAchieveGoal(Activity activity,
                                    int goalId,
                                    String targetIdentify,
                                    GoalRewardCallback callback,
                                    GoalCode goalCode) throws Exception {
        // Once the activity is finishing or destroyed, nothing is sent and the callback is not
        // called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Get goal code.
        String code = goalCode.getCode();
        long timestamp = System.currentTimeMillis();

        // Hash input is the user id (left out with no user), the code, a constant string and the
        // timestamp: user 42, code abc and timestamp 1000 give 42abc, the constant, then 1000.
        StringBuilder stringBuilder = new StringBuilder();
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            stringBuilder.append(user.getId());
        }
        stringBuilder.append(code).append("GOAL_SIGN_SALT_PLACEHOLDER").append(timestamp);

        GoalAchieveRequestBody body = new GoalAchieveRequestBody();
        body.setGoalId(goalId);
        body.setTargetIdentity(targetIdentify);
        body.setCode(code);
        // The same timestamp goes into both the body and the hash.
        body.setTimestamp(timestamp);

        body.setKey(AppUtils.md5(stringBuilder.toString()));

        postGoalAchieve2(activity, body, callback);
    }

    /**
     * Failing to get a code reports onFailure.
     */
    public void achieveGoal(Activity activity, int goalId, String targetIdentify, GoalRewardCallback callback) {
        // Get goal code here.
        Disposable disposable = RetrofitProvider.getService(PointApi.class)
                .generateGoalCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> signAndAchieveGoal(activity, goalId, targetIdentify, callback, code),
                        throwable -> notifyFailure(callback, throwable));

        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).disposeOnDestroy(disposable);
        }
    }

    public interface GoalRewardCallback {
        void onSuccess(GoalRewardResult result);
        void onFailure();
    }
}
