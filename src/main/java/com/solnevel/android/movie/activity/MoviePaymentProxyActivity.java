/*
 * Runs the card-payment step for seats already chosen. start passes the booking id, session and
 * seat selection as extras, and loadData fetches saved cards and addresses together before the
 * content shows. Edits to any card field re-run isFormValid to enable the pay button.
 * submitPayment encrypts the card details and posts the payment; on success it opens the payment
 * web view, posts a SelectSeatSuccessEvent and closes this screen. The promotion checkbox picks
 * promotional or regular prices wherever totals appear.
 */
package com.solnevel.android.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import io.reactivex.schedulers.Schedulers;
import app.common.PaymentCrypto;
import app.databinding.DetailScreenBinding;
import app.currency.DialogHelper;
import app.common.ErrorDialogs;
import org.greenrobot.eventbus.EventBus;
import listener.CircleCropTransform;
import imageloader.ImageLoader;
import transform.CenterCropTransform;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.RetrofitProvider;
import io.reactivex.Observable;
import stateview.BalanceSummaryView;
import textformat.TextFormatWatcher;
import app.util.DateTimeUtils;
import app.util.HtmlWrapper;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.address.AddressHelper;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.movie.R;
import com.solnevel.android.movie.fragment.PriceSummarySheet;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.event.SelectSeatSuccessEvent;
import com.solnevel.android.restfulapi.movie.model.CardInfo;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.PaymentInfo;
import com.solnevel.android.restfulapi.movie.model.PaymentRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedResponse;
import com.solnevel.android.restfulapi.movie.model.Session;
import com.solnevel.android.restfulapi.payment.model.CardData;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.uikit.datepicker.DatePicker;
import com.solnevel.android.uikit.datepicker.DatePickerDialog2;
import com.solnevel.android.uikit.statusview.ErrorView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class MoviePaymentProxyActivity extends BaseActivity {

  private CardInfo cardInfo;
  private Address address;

  private SeatSelectedResponse seatResponse;

  private String bookingId;
  private Session session;
  private boolean hasAddresses;
  private DetailScreenBinding binding;

  /**
   * Strips every non-digit so spaced or dashed input validates and submits as plain digits, e.g.
   * "1234 5678" becomes "12345678"; null or empty text gives "".
   */
  private String digitsOnly(CharSequence text) {
    return !TextUtils.isEmpty(text) ? text.toString().replaceAll("[^\\d]", "") : "";
  }

  private void setupErrorView() {
    // State 3 shows a BalanceSummaryView, state 1 an ErrorView whose retry calls reload;
    // showLoading and showError switch to these numbers and showContent to 0.
    binding.stateView.setViewForState(new BalanceSummaryView(this), 3, true);
    ErrorView errorView = new ErrorView(this);
    errorView.setRetryListener(() -> reload());
    binding.stateView.addStateView(errorView, 1);
  }

  private void setupViews() {
    initToolbar();
    setupErrorView();
    binding.webView.setBackgroundColor(0);
    WebSettings settings = binding.webView.getSettings();
    settings.setUseWideViewPort(false);
    settings.setLoadWithOverviewMode(false);

    // The terms panel is loaded and made visible only when the seat response carries terms text.
    if (!TextUtils.isEmpty(seatResponse.getTermsAndConditions())) {
      String html = HtmlWrapper.wrapHtml(seatResponse.getTermsAndConditions());
      binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
      binding.webView.setVisibility(View.VISIBLE);
    }

    // These request codes come back to onActivityResult, where both replace the chosen address.
    binding.addressView.setRequestCodes(1,2);
    binding.amountInput.addTextChangedListener(new TextFormatWatcher(binding.amountInput, 4));

    // The holder field is forced to upper case as typed.
    binding.noteInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    // One watcher is shared by the four card fields, so any edit re-checks the whole form and
    // enables or disables the pay button.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        binding.submitButton.setEnabled(isFormValid());
      }
    };

    binding.amountInput.addTextChangedListener(textWatcher);
    binding.noteInput.addTextChangedListener(textWatcher);
    binding.label4.addTextChangedListener(textWatcher);
    binding.nameInput.addTextChangedListener(textWatcher);

    binding.label4.setOnClickListener(v -> showDatePicker(v));
    binding.submitButton.setOnClickListener(v -> onPayClicked(v));

    // The promotion row appears and starts checked only when the seat response has a promotion, so
    // promotional prices are the default.
    binding.linearContainer.setVisibility(seatResponse.getUsePromotion() != null ? View.VISIBLE : View.GONE);
    binding.checkBox.setText(seatResponse.getUsePromotion() == null ? null : seatResponse.getUsePromotion().getText());
    binding.checkBox.setChecked(seatResponse.getUsePromotion() != null);
    // The check above is set before this listener is attached, so it triggers no updateTotals;
    // totals are first drawn in bindSessionInfo.
    binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
    binding.firstFrame.setOnClickListener(v -> showPriceDetail(v));
  }

  private boolean isFormValid() {
    // submitPayment reads address.getId(), so the form stays invalid until an address is chosen.
    if (address == null) {
      return false;
    }

    String cardNo = digitsOnly(binding.amountInput.getText());
    // The card number must have 14 to 19 digits after separators are stripped.
    if (TextUtils.isEmpty(cardNo) || cardNo.length() < 14 || cardNo.length() > 19) {
      return false;
    }

    if (TextUtils.isEmpty(binding.noteInput.getText())) {
      return false;
    }

    if (TextUtils.isEmpty(binding.label4.getText())) {
      return false;
    }

    String securityCode = digitsOnly(binding.nameInput.getText());
    // && binds tighter than ||, so this rejects an empty code or any length other than 3 or 4:
    // "123" passes, "12" and "12345" fail.
    if (TextUtils.isEmpty(securityCode) || securityCode.length() != 3 && securityCode.length() != 4) {
      return false;
    }

    return true;
  }

  private void reload() {
    showLoading();
    loadData();
  }

  private void onDatePicked(DatePicker picker, boolean fromUser, int year, int month, int day) {
    // DatePicker months are zero-based, so month 2 shows as "03". The text reads MM / YY from the
    // last two digits of the year, which digitsOnly later turns into four digits for the expiry.
    int displayMonth = month + 1;
    String formattedMonth = displayMonth < 10 ? "0" + displayMonth : String.valueOf(displayMonth);
    binding.label4.setText(formattedMonth + " / " + String.valueOf(year).substring(2));
  }

  private void showDatePicker(View view) {
    Calendar curCalendar = Calendar.getInstance();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(curCalendar.getTimeInMillis());
    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);

    DatePickerDialog2 dialog = new DatePickerDialog2(view.getContext(), getString(R.string.b), (picker, fromUser, pickedYear, pickedMonth, pickedDay) -> {
      onDatePicked(picker, fromUser, pickedYear, pickedMonth, pickedDay);
    }, false, year, month, day);

    // The picker cannot go earlier than the current moment.
    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
    calendar.clear();
    // set the max year to be 20 years later
    calendar.set(year + 20, 11, 1);
    // Month 11 is December in the zero-based Calendar, so the limit is the first of December of
    // that year.
    dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
    dialog.show();
  }

  private void onPayClicked(View v) {
    submitPayment();
  }

  private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    updateTotals(isChecked);
  }

  private void showPriceDetail(View v) {
    // The booking fee is the same either way; price, service fee and total come from the promotion
    // when the box is checked.
    boolean isChecked = binding.checkBox.isChecked();
    double originPrice = isChecked ? seatResponse.getUsePromotion().getPrice() : seatResponse.getPrice();
    PriceSummarySheet.create(
            originPrice,
            seatResponse.getBookingFeeNew(),
            isChecked ? seatResponse.getUsePromotion().getServiceFee() : seatResponse.getServiceFee(),
            isChecked ? seatResponse.getUsePromotion().getTotal() : seatResponse.getTotal()
    ).show(getSupportFragmentManager(), "");

  }

  private void onDataLoaded(Pair<List<CardInfo>, List<Address>> pair) throws Exception {
    // Only the first saved card is kept, later used to pre-fill the form; an empty or null list
    // leaves cardInfo unset.
    if (pair.first != null && pair.first.size() > 0) {
      cardInfo = pair.first.get(0);
    }
    // hasAddresses tells the address view whether any saved address exists, while the default one
    // found by AddressHelper becomes the chosen address.
    hasAddresses = pair.second.size() > 0;
    address = AddressHelper.INSTANCE.findDefaultAddress(pair.second);

    // Binding runs before showContent, so fields are filled before the state view reveals them.
    bindSessionInfo();

    showContent();
  }

  private void onDataError(Throwable e) throws Exception {
    showError();
  }

  private void onPaymentResponse(Response<PaymentInfo> response) throws Exception {
    // The loading dialog opened by submitPayment is closed on every outcome, as it is in onError.
    hideLoadingDialog();
    if (response.isSuccessful()) {
      PaymentInfo paymentInfo = response.body();
      ActivityWebView.Options options = new ActivityWebView.Options();
      options.setUrl(paymentInfo.getUrl());
      options.setCookie(paymentInfo.getCookies());
      // The web view gets the reply's URL and cookies; the order number comes from the session
      // order when present and is null otherwise.
      String sessionId = seatResponse.getSessionOrder() == null ? null : seatResponse.getSessionOrder().getOrderNo();
      MoviePaymentWebViewActivity.start(this, options, session, sessionId);

      EventBus.getDefault().post(new SelectSeatSuccessEvent());
      finish();
    } else {
      // A 400 reply is shown through ErrorDialogs with the API's own error, and any other failure
      // code with the generic error dialog.
      if (response.code() == 400) {
        ErrorDialogs.showApiError(this, response);
      } else {
        DialogHelper.showErrorDialog(this);
      }
    }
  }

  private void onError(Throwable e) throws Exception {
    hideLoadingDialog();
    DialogHelper.showErrorDialog(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Both address request codes are handled alike: a RESULT_OK reply replaces the address and
    // rebinds, which also re-checks the form, while a cancel keeps the current address.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
        bindSessionInfo();
      }
    } else if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
        address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
        bindSessionInfo();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DetailScreenBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Extras are read before setupViews because it reads seatResponse for the terms and promotion
    // row.
    bookingId = getIntent().getStringExtra("EXTRA_SEAT_INFO_ID");
    session = (Session) getIntent().getSerializableExtra("EXTRA_SESSION");
    seatResponse = (SeatSelectedResponse) getIntent().getSerializableExtra("EXTRA_SEAT_SELECTED_RESPONSE");
    setupViews();
    loadData();
  }

  private void loadData() {
    // zip waits for both the card list and the address list and emits them as one Pair. If either
    // request fails, onDataError shows the error state with its retry. The subscription is handed
    // to disposeOnDestroy.
    disposeOnDestroy(Observable.zip(RetrofitProvider.getService(MovieApi.class).getCardInfos()
                    , RetrofitProvider.getService(PointApi.class).getAddresses()
                    , (Pair::new))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pair -> onDataLoaded(pair), e -> onDataError(e)));

  }

  private void submitPayment() {
    showLoadingDialog();

    CardData cardData = new CardData();
    cardData.setNumber(digitsOnly(binding.amountInput.getText()));
    cardData.setHolder(binding.noteInput.getText().toString().trim());
    // The expiry is sent as the four digits left from the "MM / YY" text.
    cardData.setExpiry(digitsOnly(binding.label4.getText()));
    cardData.setSecurityCode(digitsOnly(binding.nameInput.getText()));

    PaymentRequest request = new PaymentRequest();
    request.setSessionId(bookingId);
    // Reads the address id, which isFormValid requires to be set before it enables the button.
    request.setShippingAddressId(address.getId());
    request.setUsePromotion(binding.checkBox.isChecked());
    // Only the encrypted card data goes onto the request; the plain CardData object is not
    // attached.
    request.setEncryptedCardData(PaymentCrypto.encryptCardData(cardData));

    // Posts to the id of the Session extra, while the request carries the seat info id as its
    // session id.
    disposeOnDestroy(
            RetrofitProvider
                    .getService(MovieApi.class)
                    .postPayment(session.getId(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onPaymentResponse(response), e -> onError(e))
    );
  }

  private void showContent() {
    binding.stateView.setViewState(0);
  }

  private void showError() {
    binding.stateView.setViewState(1);
  }

  private void showLoading() {
    binding.stateView.setViewState(3);
  }

  public static void start(Context context, String seatInfoId, Session session, SeatSelectedResponse seatResponse) {
    Intent intent = new Intent(context, MoviePaymentProxyActivity.class);
    intent.putExtra("EXTRA_SEAT_INFO_ID", seatInfoId);
    intent.putExtra("EXTRA_SESSION", session);
    intent.putExtra("EXTRA_SEAT_SELECTED_RESPONSE", seatResponse);
    context.startActivity(intent);
  }

  private void updateTotals(boolean isChecked) {
    // Per-ticket price and total switch to promotional values when checked. The total has two
    // decimals in the default locale, so 12.5 becomes 12.50 with that locale's decimal separator.
    binding.label9.setText(getString(R.string.E,
            isChecked ? seatResponse.getUsePromotion().getPricePerTicket() : seatResponse.getPricePerTicket()));
    binding.label6.setText(String.format(Locale.getDefault(), "%.2f", isChecked ? seatResponse.getUsePromotion().getTotal() : seatResponse.getTotal()));
  }

  private void bindSessionInfo() {
    binding.addressView.bind(address, hasAddresses, AddressView.AddressDisplayType.EMAIL);
    // A quantity of 2 is shown as "x2".
    binding.label10.setText(String.format(Locale.US, "x%d", seatResponse.getQuantity()));
    updateTotals(binding.checkBox.isChecked());
    if (session.getMovie() != null) {
      Movie movie = session.getMovie();
      if (movie.getPosters() != null && movie.getPosters().size() > 0) {
        // Only the first poster is shown.
        ImageLoader.with(this).url(((Image) movie.getPosters().get(0)).getUrl()).transform(new CenterCropTransform()).setListener(new CircleCropTransform()).into(binding.rightIcon);
      }

      // Title, show time as dd/MM/yyyy HH:mm, optional tag names and cinema name are joined with
      // the same separator string.
      StringBuilder builder = new StringBuilder(movie.getMainTitle()).append(getString(R.string.D)).append(DateTimeUtils.formatDate(new Date(session.getTimestamp()), "dd/MM/yyyy HH:mm"))
              .append(getString(R.string.D));
      String tags = session.joinTagNames();
      if (!TextUtils.isEmpty(tags)) {
        builder.append(tags).append(getString(R.string.D));
      }

      builder.append(session.getCinema().getName());

      binding.label3.setText(builder);
    }

    // pre-fill the first card returned by the server
    if (cardInfo != null && TextUtils.isEmpty(binding.amountInput.getText())) {
      binding.amountInput.setText(cardInfo.getCardNo());
      binding.noteInput.setText(cardInfo.getCardHolder());
    }
    // Re-checked here because the address or pre-filled fields may have just changed.
    binding.submitButton.setEnabled(isFormValid());
  }

  @Override
  public boolean isDelayedAdEnabled() {
    return false;
  }

  @Override
  public boolean isL2AdEnabled() {
    return false;
  }
}
