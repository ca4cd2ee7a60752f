/*
 * Lets the user create a new address or edit, save or delete an existing one, sending each change
 * to the server and finishing with a result that names the action. The address passed in the
 * launch intent decides the mode. The form stays behind a status view until the country list
 * loads, and then onCountriesLoaded picks the phone country and fills the fields. Typing a
 * six-character post code starts a lookup that fills the street; through addressValid it also
 * blocks saving while the lookup runs or after it fails. Saving validates each field in order,
 * builds a fresh Address, and calls update or submit depending on the mode.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.R;
import com.solnevel.android.core.countryselection.UserCenterCountrySelectionActivity;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.usercenter.point.model.PostalAddress;
import com.solnevel.android.uikit.SolnevelToast;

import app.currency.DialogHelper;
import app.common.ErrorDialogs;
import app.net.RetrofitProvider;
import app.ui.binding.FormScreenBinding;
import app.util.AppUtils;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class ActivityEditAddress extends BaseActivity {
    private FormScreenBinding binding;

    /**
     * The address being edited, taken from the launch intent; null means a new address is being
     * created. Its id is reused for the update and delete calls.
     */
    private Address editingAddress;

    /**
     * Phone country written into the saved address; never null once onCountriesLoaded has run.
     */
    private Country selectedCountry;
    private List<CountryDict> countryDicts;

    /**
     * The latest post code lookup, kept so that a newer keystroke or a code of another length can
     * dispose it before its result lands.
     */
    private Disposable postalCodeRequest;
    private final ActivityResultLauncher<Boolean> countryPickerLauncher;

    /**
     * False while a post code lookup is running or after one failed; the save menu item does
     * nothing until it is true again.
     */
    private boolean addressValid = true;

    public ActivityEditAddress() {
        // Registration happens in the constructor because androidx requires result launchers to be
        // registered before the activity is started.
        countryPickerLauncher = registerForActivityResult(new UserCenterCountrySelectionActivity.ActivityLauncher(), this::onCountrySelected);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    /**
     * Checks the fields top to bottom and stops at the first failure. The failing field's label is
     * marked selected and a warning is shown, and each field that passed has its label cleared. As
     * buildAddress stores them, emailInput holds the full name and nameInput the email.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(binding.emailInput.getText().toString().trim())) {
            binding.valueText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.R);
            return false;
        }
        binding.valueText.setSelected(false);
        if (!AppUtils.isValidPhone(binding.phoneInput.getText().toString().trim())) {
            binding.unitText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.P);
            return false;
        }
        binding.unitText.setSelected(false);
        if (!AppUtils.isEmailFormat(binding.nameInput.getText().toString().trim())) {
            binding.captionText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.Q);
            return false;
        }
        binding.captionText.setSelected(false);
        // The post code must be exactly six characters after trimming, the same length that
        // triggers the lookup.
        if (binding.addressInput.getText().toString().trim().length() != 6) {
            binding.helpText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.S);
            return false;
        }
        binding.helpText.setSelected(false);
        if (TextUtils.isEmpty(binding.cityInput.getText().toString().trim())) {
            binding.errorText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.T);
            return false;
        }
        binding.errorText.setSelected(false);
        if (TextUtils.isEmpty(binding.zipInput.getText().toString().trim())) {
            binding.badgeText.setSelected(true);
            showToast(SolnevelToast.Type.WARNING, R.string.U);
            return false;
        }
        binding.badgeText.setSelected(false);
        return true;
    }

    /**
     * Builds a new object rather than changing editingAddress, copying only its id, so a failed
     * save leaves the original untouched. Every text is trimmed, matching what validateInput
     * checked.
     */
    private Address buildAddress() {
        Address address = new Address();
        if (editingAddress != null) {
            address.setId(editingAddress.getId());
        }
        address.setFullName(binding.emailInput.getText().toString().trim());
        address.setPhoneCountry(selectedCountry.getId());
        address.setPhone(binding.phoneInput.getText().toString().trim());
        address.setEmail(binding.nameInput.getText().toString().trim());
        address.setPostCode(binding.addressInput.getText().toString().trim());
        Address.Detail detail = new Address.Detail();
        detail.setStreet(binding.cityInput.getText().toString().trim());
        detail.setUnitFloor(binding.zipInput.getText().toString().trim());
        address.setDetail(detail);
        address.setDefault(binding.enableSwitch.isChecked());
        return address;
    }

    private void confirmDelete() {
        // Only an address that already has a server id can be deleted; the confirm button runs
        // deleteAddress2.
        if (editingAddress != null && editingAddress.getId() != null) {
            DialogHelper.showConfirmDialog(this, true, null, getString(R.string.J),
                    getString(R.string.l0), getString(R.string.k0), this::deleteAddress2, null);
        }
    }

    /**
     * Scans every group's countries in order and returns the first id match. It returns null when
     * none match, which makes onCountriesLoaded use its fallback.
     */
    private Country findCountryById(int countryId) {
        for (CountryDict dict : countryDicts) {
            for (Country country : dict.getCountries()) {
                if (countryId == country.getId()) {
                    return country;
                }
            }
        }
        return null;
    }

    private void deleteAddress2(DialogInterface dialog, int which) {
        showLoadingDialog();
        PointApi userCenterService = RetrofitProvider.getService(PointApi.class);
        disposeOnDestroy(userCenterService.deleteAddress(editingAddress.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess, this::onDeleteError));
    }

    private void onDeleteSuccess() throws Exception {
        hideLoadingDialog();
        // Reports the deleted address back with action 3, so the list can clear it from the
        // selection.
        returnResult(editingAddress, 3);
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showDefaultError(this);
    }

    /**
     * The form is filled here, after the country is known, because updateView formats the selected
     * country into footerText.
     */
    private void onCountriesLoaded(List<CountryDict> countryDicts) throws Exception {
        binding.statusView.showContent();
        this.countryDicts = countryDicts;
        // A phone country of 0 is treated as unset and goes straight to the fallback.
        if (editingAddress != null && editingAddress.getPhoneCountry() != 0) {
            selectedCountry = findCountryById(editingAddress.getPhoneCountry());
        }
        // Fall back to a default phone country.
        if (selectedCountry == null) {
            selectedCountry = new Country(189, getResources().getString(R.string.c), "65");
        }
        updateView(editingAddress);

        // Auto show keyboard.
        AppUtils.showKeyboard(binding.emailInput);
    }

    private void onCountriesError(Throwable throwable) throws Exception {
        binding.statusView.showError();
    }

    /**
     * A null result is ignored and the earlier country stays selected. The label takes the form
     * name(+code): a country named Alpha with code 12 shows Alpha(+12).
     */
    private void onCountrySelected(Country country) {
        if (country != null) {
            selectedCountry = country;
            binding.footerText.setText(String.format(Locale.US, "%s(+%s)", selectedCountry.getName(), selectedCountry.getTelCode()));
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.E) {
            // addressValid is checked first, so a pending or failed post code lookup blocks saving
            // without showing validation warnings. The item is consumed even when nothing is
            // saved.
            if (addressValid && validateInput()) {
                saveAddress();
            }
            return true;
        }
        return false;
    }

    private void onRetryCountries() {
        binding.statusView.showLoading();
        loadCountries();
    }

    private void launchCountryPicker(View view) {
        countryPickerLauncher.launch(true);
    }

    private void onDeleteClick(View view) {
        confirmDelete();
    }

    /**
     * Handles updates of an existing address. Success returns the server's copy with action 2, a
     * 400 shows the server's error from the response, and any other code shows a generic error.
     */
    private void onSaveResponse(Response<Address> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            returnResult(response.body(), 2);
        } else if (response.code() == 400) {
            ErrorDialogs.showApiError(this, response);
        } else {
            DialogHelper.showDefaultError(this);
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showDefaultError(this);
    }

    /**
     * Same as onSaveResponse but for a new address, returning action 1, which the list uses to
     * select it.
     */
    private void onSubmitResponse(Response<Address> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            returnResult(response.body(), 1);
        } else if (response.code() == 400) {
            ErrorDialogs.showApiError(this, response);
        } else {
            DialogHelper.showDefaultError(this);
        }
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showDefaultError(this);
    }

    private void loadCountries() {
        LoginApiRx userCenterService = RetrofitProvider.getService(LoginApiRx.class);
        disposeOnDestroy(userCenterService.getCountryDict()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountriesLoaded, this::onCountriesError));
    }

    /**
     * The mode chosen in onCreate decides the call: update by the existing id, or submit for a new
     * address. Each call has its own handlers so the result carries the right action.
     */
    private void saveAddress() {
        showLoadingDialog();
        Address address = buildAddress();
        if (editingAddress != null) {
            PointApi userCenterService = RetrofitProvider.getService(PointApi.class);
            disposeOnDestroy(userCenterService.updateAddress(address, editingAddress.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveResponse, this::onSaveError));
        } else {
            PointApi userCenterService = RetrofitProvider.getService(PointApi.class);
            disposeOnDestroy(userCenterService.submitAddress(address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResponse, this::onSubmitError));
        }
    }

    // Action: 1 = created, 2 = updated, 3 = deleted.
    private void returnResult(Address address, final int action) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_ADDRESS", address);
        intent.putExtra("INTENT_EXTRA_ACTION", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts without a result and without an address, so the screen opens in create mode and its
     * outcome is not reported back.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityEditAddress.class);
        context.startActivity(intent);
    }

    public static void startForNew(Activity activity, int requestCode) {
        startForEdit(activity, null, requestCode);
    }

    /**
     * A null address adds no extra, so onCreate reads null and opens in create mode; startForNew
     * relies on this.
     */
    public static void startForEdit(Activity activity, Address address, int requestCode) {
        Intent intent = new Intent(activity, ActivityEditAddress.class);
        if (address != null) {
            intent.putExtra("INTENT_EXTRA_ADDRESS", address);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void updateView(@Nullable Address address) {
        binding.footerText.setText(String.format(Locale.US, "%s(+%s)", selectedCountry.getName(), selectedCountry.getTelCode()));

        if (address != null) {
            binding.emailInput.setText(address.getFullName());
            binding.phoneInput.setText(address.getPhone());
            binding.nameInput.setText(address.getEmail());
            binding.addressInput.setText(address.getPostCode());
            // The street and unit fields appear only when the stored post code is six characters,
            // the same rule the lookup uses. Otherwise they stay hidden until a valid code is
            // typed.
            if (address.getPostCode() != null && address.getPostCode().trim().length() == 6) {
                if (address.getDetail() != null) {
                    binding.cityInput.setText(address.getDetail().getStreet());
                    binding.zipInput.setText(address.getDetail().getUnitFloor());
                }
                binding.contentGroup.setVisibility(View.VISIBLE);
            } else {
                binding.contentGroup.setVisibility(View.GONE);
            }
            binding.enableSwitch.setChecked(address.isDefault());
        }
        // hintText opens the delete prompt, so it is shown only in edit mode.
        binding.hintText.setVisibility(address == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FormScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before the toolbar title is set and before any callback that checks the mode.
        editingAddress = (Address) getIntent().getSerializableExtra("INTENT_EXTRA_ADDRESS");

        initToolbar(this::onMenuItemClick);
        binding.toolbar.setTitle(editingAddress == null ? R.string.M : R.string.L);
        binding.statusView.setRetryAction(this::onRetryCountries);

        binding.emailInput.setFilters(new InputFilter[]{new SpecialCharacterFilter()});
        binding.footerText.setOnClickListener(this::launchCountryPicker);
        binding.addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while the post code field has focus start a lookup; text set
                // from code while another view has focus is ignored.
                if (getCurrentFocus() == binding.addressInput) {
                    if (s != null && s.length() == 6) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        if (editingAddress != null) {
                            // The delete trigger is hidden during the lookup and shown again when
                            // the lookup finishes either way.
                            binding.hintText.setVisibility(View.GONE);
                        }
                        // Blocks saving until the lookup for this code succeeds.
                        addressValid = false;

                        // The previous lookup is disposed so an older response cannot overwrite
                        // the street for the new code.
                        if (postalCodeRequest != null) {
                            postalCodeRequest.dispose();
                        }
                        postalCodeRequest = RetrofitProvider.getService(PointApi.class)
                                .getPostalAddress(s.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onPostalLoaded, this::onPostalError);
                        disposeOnDestroy(postalCodeRequest);
                    } else {
                        // Any length other than six cancels the pending lookup and hides the
                        // street and unit fields.
                        if (postalCodeRequest != null) {
                            postalCodeRequest.dispose();
                        }
                        binding.contentGroup.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void onPostalLoaded(List<PostalAddress> postalAddresses) throws Exception {
                // addressValid is set before the list is checked, and a null or empty list throws
                // before any view is updated.
                addressValid = true;
                if (postalAddresses == null || postalAddresses.size() <= 0) {
                    throw new RuntimeException("Failed to load address.");
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.contentGroup.setVisibility(View.VISIBLE);
                if (editingAddress != null) {
                    binding.hintText.setVisibility(View.VISIBLE);
                }
                // Only the first match's street is filled in; the unit field is left for the user.
                binding.cityInput.setText(postalAddresses.get(0).getStreet());
            }

            private void onPostalError(Throwable throwable) throws Exception {
                // The street is cleared and the fields are shown so the user can type it, but
                // addressValid stays false, so saving stays blocked until a later lookup succeeds.
                binding.cityInput.setText(null);
                binding.progressBar.setVisibility(View.GONE);
                binding.contentGroup.setVisibility(View.VISIBLE);
                if (editingAddress != null) {
                    binding.hintText.setVisibility(View.VISIBLE);
                }
                addressValid = false;
            }
        });

        binding.hintText.setOnClickListener(this::onDeleteClick);
        // The form is filled only when this load succeeds. Until then the status view covers it,
        // and its retry action calls onRetryCountries.
        loadCountries();
    }
}
