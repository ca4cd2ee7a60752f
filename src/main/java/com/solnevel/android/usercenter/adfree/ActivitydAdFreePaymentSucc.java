/*
 * Confirms a finished ad-free purchase by showing the expiry line from the AdFreePaymentStatus in
 * its Intent. Its button restarts the app at tab 4 through AppUtils. start() opens the screen only
 * for a status with a product id and a positive expire time.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.usercenter.R;

import billing.TextUtil;
import app.util.AppUtils;
import app.util.DateTimeUtils;

public class ActivitydAdFreePaymentSucc extends BaseActivity {

    private TextView statusView;
    private TextView helpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);

        statusView = (TextView) findViewById(R.id.H4);
        helpButton = (TextView) findViewById(R.id.E4);

        // When opened through start(), the status has a product id and a positive expire time, so
        // the text takes the string O branch with the formatted date.
        AdFreePaymentStatus paymentStatus = (AdFreePaymentStatus) getIntent().getSerializableExtra(INTENT_EXTRA_AD_FREE_PAYMENT_STATUS);
        statusView.setText(TextUtil.isEmpty(paymentStatus.getProductId()) ? getString(R.string.N) : getString(R.string.O
                , DateTimeUtils.formatTimestamp(paymentStatus.getExpireTime(), "MM/dd/yyyy")));

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the app at tab index 4 rather than just finishing this screen.
                AppUtils.restartToTab(ActivitydAdFreePaymentSucc.this, 4);
            }
        });
    }

    /**
     * ActivityAdFreeStatus reads its own status extra under this key too.
     */
    public static final String INTENT_EXTRA_AD_FREE_PAYMENT_STATUS = "com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS";

    /**
     * Start ActivitydAdFreePaymentSucc with payment status. If status does not contain product id
     * or expire time, just return without redirect to ActivitydAdFreePaymentSucc.
     */
    public static void start(Context context,@NonNull AdFreePaymentStatus paymentStatus) {
        // For example, an expire time of 0 or any negative value returns before an Intent is
        // built, and the caller gets no sign that nothing opened.
        if (TextUtils.isEmpty(paymentStatus.getProductId())
                || paymentStatus.getExpireTime() <= 0) return;

        Intent intent = new Intent(context, ActivitydAdFreePaymentSucc.class);
        intent.putExtra(INTENT_EXTRA_AD_FREE_PAYMENT_STATUS, paymentStatus);
        context.startActivity(intent);
    }
}
