/*
 * A country-code item view that keeps CountryCodeItemView's behaviour but, through the inflateView
 * hook, fills itself with a different layout.
 */
package com.solnevel.android.usercenter.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.CountryCodeItemView;

public class ManualAuthCountryCodeView extends CountryCodeItemView {
  public ManualAuthCountryCodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public View inflateView(Context context) {
    // Passing this as the root attaches the inflated layout directly into this view.
    return View.inflate(context, R.layout.X1, this);
  }
}
