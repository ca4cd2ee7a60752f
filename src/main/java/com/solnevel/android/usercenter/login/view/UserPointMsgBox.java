/*
 * Shows a point value for one rule whose name comes from an XML attribute, in an elevated frame.
 * On construction it first shows any value cached in PointPrefs for that name, then requests rules
 * from PointApi on the io scheduler and handles the reply on the main thread. A positive value in
 * the first returned rule is shown and cached under a key for the requested name; on failure the
 * cached value is shown again. Only SHOW_UP, USER_REGISTER and POST_REVIEW have cache keys. The
 * pending request is disposed when the view is detached.
 */
package com.solnevel.android.usercenter.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;
import app.net.RetrofitProvider;
import storage.PointPrefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserPointMsgBox extends FrameLayout {
    private Disposable disposable;
    private TextView pointText;
    private PointApi pointApi;
    /**
     * Holds the single rule name read from XML; loadRules reads element 0, so the view needs attrs
     * that supply this name.
     */
    private List<String> ruleNames = new ArrayList<>();

    public UserPointMsgBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet view) {
        this.pointApi = RetrofitProvider.getService(PointApi.class);
        // The elevation is given in dp and converted to pixels.
        setElevation(AppUtils.dpToPx(context, 12.0f));
        // Inflating with attachToRoot true adds the layout as a child, so findViewById below finds
        // the point text in it.
        LayoutInflater.from(context).inflate(R.layout.s1, this, true);
        this.pointText = (TextView) findViewById(R.id.xa);
        if (view != null) {
            TypedArray typedArray = context.obtainStyledAttributes(view, R.styleable.u1);
            this.ruleNames.add(typedArray.getString(R.styleable.v1));
            typedArray.recycle();
        }
        loadRules(context, this.ruleNames);
    }

    private void onRulesLoaded(final List ruleNames, final Context context, List rules) throws Exception {
        // The first rule is used only if it exists, its value is positive and its name is
        // non-null; otherwise the text and the cache are left as they were.
        if (rules != null && rules.get(0) != null && ((UserPointRule) rules.get(0)).getValue() > 0 && ((UserPointRule) rules.get(0)).getName() != null) {
            // For a value of 50 the text shows "50", and 50 is cached under the key for the
            // requested rule name.
            int points = ((UserPointRule) rules.get(0)).getValue();
            this.pointText.setText(String.valueOf(points));
            // The cache key follows the requested rule name, not the name the server returned;
            // names outside the three cases show the value but cache nothing.
            String str = (String) ruleNames.get(0);
            // Cache the value so it can be shown before the next request completes
            switch (str) {
                case "SHOW_UP":
                    PointPrefs.getInstance(context).put("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP", points);
                    break;
                case "USER_REGISTER":
                    PointPrefs.getInstance(context).put("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER", points);
                    break;
                case "POST_REVIEW":
                    PointPrefs.getInstance(context).put("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW", points);
                    break;
            }
        }
    }

    /**
     * On a failed request, falls back to the same cached value loadRules shows; a missing or zero
     * entry leaves the text as it is.
     */
    private void onRulesFailed(List ruleNames, Context context, Throwable throwable) throws Exception {
        String str = (String) ruleNames.get(0);
        int points = 0;
        switch (str) {
            case "SHOW_UP":
                points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP", Integer.class) != null ? PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP", Integer.class).intValue() : 0;
                break;
            case "USER_REGISTER":
                points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER", Integer.class) != null ? PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER", Integer.class).intValue() : 0;
                break;
            case "POST_REVIEW":
                if (PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW", Integer.class) != null) {
                    points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW", Integer.class).intValue();
                    break;
                }
                break;
        }
        if (points != 0) {
            this.pointText.setText(String.valueOf(points));
        }
    }

    /**
     * Shows the cached value for the rule name first, so the text has a value before the request
     * completes, then starts the request.
     */
    public void loadRules(final Context context, final List<String> ruleNames) {
        int points = 0;
        String str = ruleNames.get(0);
        switch (str) {
            case "SHOW_UP":
                points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP", Integer.class) != null ? PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP", Integer.class).intValue() : 0;
                break;
            case "USER_REGISTER":
                points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER", Integer.class) != null ? PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER", Integer.class).intValue() : 0;
                break;
            case "POST_REVIEW":
                if (PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW", Integer.class) != null) {
                    points = PointPrefs.getInstance(context).get("com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW", Integer.class).intValue();
                    break;
                }
                break;
        }
        if (points != 0) {
            this.pointText.setText(String.valueOf(points));
        }
        // The request is built from the ruleNames field while the callbacks use the parameter;
        // from init both are the same list. Results arrive on the main thread, where setText may
        // be called.
        this.disposable = this.pointApi.getRules(this.ruleNames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                rules -> onRulesLoaded(ruleNames, context, rules),
                throwable -> onRulesFailed(ruleNames, context, throwable));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing stops a pending request from calling back into a view that is no longer
        // attached.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }
}
