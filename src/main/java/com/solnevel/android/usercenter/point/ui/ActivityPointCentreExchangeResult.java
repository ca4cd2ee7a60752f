/*
 * Shows the outcome of a point exchange. start passes the product image URL and a success flag,
 * and onCreate loads the image and picks the title, message and result icon for success or
 * failure. Success also shows the action button that opens the exchange history, while the other
 * button returns to the point centre; both close this screen.
 */
package com.solnevel.android.usercenter.point.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import transform.CenterCropTransform;
import imageloader.ImageLoader;

public class ActivityPointCentreExchangeResult extends BaseActivity {
  private TextView titleText;
  private TextView messageText;
  private TextView actionButton;
  private ImageView productIcon;
  private ImageView resultIcon;

  private void onHistoryClick(View view) {
    ActivityPointCentreExchangeHistory.start(this);
    // Finishing after starting the next screen keeps this result screen out of the back stack.
    finish();
  }

  private void onCenterClick(View view) {
    PointCenterActivity.startClearTop(this);
    finish();
  }

  public static void start(Context context, String imageUrl, boolean success) {
    Intent intent = new Intent(context, ActivityPointCentreExchangeResult.class);
    intent.putExtra("INTENT_EXCHANGE_RESULT", success);
    intent.putExtra("INTENT_EXTRA_PRODUCT_ICON_URL", imageUrl);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.M1);

    titleText = findViewById(R.id.tc);
    messageText = findViewById(R.id.m8);
    actionButton = findViewById(R.id.R9);
    productIcon = findViewById(R.id.Z2);
    resultIcon = findViewById(R.id.f3);
    findViewById(R.id.R9).setOnClickListener(this::onHistoryClick);
    findViewById(R.id.s7).setOnClickListener(this::onCenterClick);

    String imageUrl = getIntent().getStringExtra("INTENT_EXTRA_PRODUCT_ICON_URL");
    // A missing flag reads as false, which shows the failure content.
    boolean redeem = getIntent().getBooleanExtra("INTENT_EXCHANGE_RESULT", false);
    // One drawable serves both as the placeholder while loading and as the fallback when loading
    // fails.
    ImageLoader.with(this)
        .url(imageUrl)
        .transform(new CenterCropTransform())
        .placeholder(R.drawable.c)
        .error(R.drawable.c)
        .into(productIcon);

    if (redeem) {
      titleText.setText(getString(R.string.p5));
      messageText.setText(getString(R.string.q5));
      actionButton.setVisibility(View.VISIBLE);
      resultIcon.setImageResource(R.drawable.H);
    } else {
      titleText.setText(getString(R.string.t5));
      messageText.setText(getString(R.string.s5));
      // GONE on failure, so the history link is offered only after a successful exchange.
      actionButton.setVisibility(View.GONE);
      resultIcon.setImageResource(R.drawable.G);
    }
  }
}
