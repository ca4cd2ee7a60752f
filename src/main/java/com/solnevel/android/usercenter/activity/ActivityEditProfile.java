/*
 * Shows the signed-in user's profile fields and lets the user edit each one, sending every change
 * to the server as a one-field UserRequest patch. onCreate loads the option labels, wires the
 * click targets, then shows the cached user and fetches the country dictionary so the nationality
 * id can be shown as a name. Taps open choice dialogs, a date picker or other screens, and their
 * results (from dialogs, onActivityResult or the country launcher) end in patchProfile or
 * uploadAvatar. A successful reply replaces the shared user field, saves it through UserManager,
 * redraws the views and posts an EditProfileEvent.
 */
package com.solnevel.android.usercenter.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.countryselection.UserCenterCountrySelectionActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.EditProfileEvent;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;

import app.util.JsonUtils;
import app.currency.DialogHelper;
import app.net.RetrofitProvider;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import usercenter.databinding.ToolbarPageBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

import account.UserManager;

public class ActivityEditProfile extends BaseActivity {

    /**
     * Request codes for screens opened for a result; onActivityResult sends 1, 3 and 4 to
     * patchProfile and 5 to uploadAvatar.
     */
    private static final int RESULT_EDIT_USERNAME = 1;
    private static final int RESULT_EDIT_EDUCATION = 3;
    private static final int RESULT_COUNTRY = 4;
    private static final int RESULT_PICK_PHOTO = 5;

    private ToolbarPageBinding binding;

    /**
     * Current profile, read from UserManager at start and replaced after each successful patch or
     * avatar upload; the click handlers and view updates read it.
     */
    private User user;
    private String[] maritalStatusOptions;
    /**
     * 1-based choice held while the marital dialog is open: it is seeded from the user's value,
     * moved by each tap (which + 1) and compared with the user's value on confirm.
     */
    private int maritalStatusIndex;

    private String[] educationOptions;
    /**
     * The same 1-based dialog choice as maritalStatusIndex, for the education dialog and the
     * user's icType.
     */
    private int educationIndex;

    private String[] professionOptions;
    /**
     * The same 1-based dialog choice, for the profession dialog and the user's occupation.
     */
    private int professionIndex;

    /**
     * Launcher for the country picker; its result arrives in onCountrySelected.
     */
    private ActivityResultLauncher<Boolean> countryPickerLauncher;

    /**
     * Maps country id to name and is filled by loadNationalities. It starts empty so
     * updateCountryView can look up a name before the dictionary arrives; that lookup gives null.
     */
    private Map<Integer, String> countryNames = new HashMap<>();

    /**
     * Turns a "year-month-day" string into "day/month/year", e.g. "1990-07-15" becomes
     * "15/07/1990"; null or empty input gives null.
     */
    private String formatBirthday(String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            String[] parts = birthday.split("-");
            return parts[2] + "/" + parts[1] + "/" + parts[0];
        }
        return null;
    }

    /**
     * Maps the stored 1-based gender value to a label, e.g. 2 gives maritalStatusOptions[1]; 0 or
     * any value outside 1 to 3 gives null.
     */
    private String getMaritalStatusLabel(int index) {
        if (index <= 0 || index >= 4)
            return null;
        return maritalStatusOptions[index - 1];
    }

    /**
     * Same 1-based mapping for education; only 1 to 10 yield a label.
     */
    private String getEducationLabel(int index) {
        if (index <= 0 || index >= 11)
            return null;
        return educationOptions[index - 1];
    }

    /**
     * Same 1-based mapping for profession; only 1 to 16 yield a label.
     */
    private String getProfessionLabel(int index) {
        if (index <= 0 || index >= 17)
            return null;
        return professionOptions[index - 1];
    }

    private void loadProfile() {
        // take the cached user, update views and start loading countries for the country name
        user = UserManager.getInstance().getUser();
        // Views are filled from the cached user first, so they show data while the dictionary
        // request runs.
        updateProfileViews();
        loadNationalities();
    }

    /**
     * Fetches the nationality dictionary off the main thread, flattens it to an id-to-name map and
     * delivers it on the main thread; a loading dialog covers the request, and either callback
     * hides it.
     */
    private void loadNationalities() {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(LoginApiRx.class)
                .getNationalityDict()
                .map(nationalityDicts -> buildCountryMap(nationalityDicts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNationalitiesLoaded, this::onNationalitiesError));
    }

    /**
     * Binds each editable row to its handler. The tapped views are not the ones that show the
     * values: valueFive opens the nickname editor, while valueFour shows the name.
     */
    private void bindClickListeners() {
        initToolbar();

        binding.titleText.setOnClickListener(view -> onAvatarClick(view));
        binding.valueFive.setOnClickListener(view -> onNicknameClick(view));
        binding.valueSeven.setOnClickListener(view -> onCountryClick(view));
        binding.valueOne.setOnClickListener(view -> onMaritalStatusClick(view));
        binding.leftLabel.setOnClickListener(view -> onBirthdateClick(view));
        binding.valueThree.setOnClickListener(view -> onEducationClick(view));
        binding.valueNine.setOnClickListener(view -> onProfessionClick(view));
    }

    /**
     * Flattens the countries of every group into one map keyed by country id, so a later duplicate
     * id overwrites the earlier name. A null or empty list returns null, which RxJava 2's map
     * reports as an error, so that case ends in onNationalitiesError.
     */
    private static Map buildCountryMap(List nationalityDicts) throws Exception {
        if (nationalityDicts != null && nationalityDicts.size() > 0) {
            Map map = new HashMap<>();
            for (Object nationalityDictObj : nationalityDicts) {
                CountryDict nationalityDict = (CountryDict) nationalityDictObj;
                for (Country country : nationalityDict.getCountries()) {
                    map.put(country.getId(), country.getName());
                }
            }
            return map;
        }
        return null;
    }

    private void onNationalitiesLoaded(Map countryMap) throws Exception {
        hideLoadingDialog();
        // Replaces the map as a whole, then redraws the country row from the user's nationality
        // id.
        countryNames = countryMap;
        updateCountryView();
    }

    private void onNationalitiesError(Throwable throwable) throws Exception {
        // On failure countryNames keeps its previous contents, which are empty on the first load.
        throwable.printStackTrace();
        hideLoadingDialog();
    }

    /**
     * Opens the photo chooser in avatar mode with the current avatar URL, or an empty string when
     * there is no user; the chosen path returns under RESULT_PICK_PHOTO.
     */
    private void onAvatarClick(View view) {
        ChooseSinglePhoto photo = new ChooseSinglePhoto.Builder()
                .setAvatar(true)
                .setTitle(getString(R.string.P5))
                .setUrl(user != null ? user.getAvatar() : "")
                .build();
        ChooseSinglePhotoActivity.startForResult(this, photo, RESULT_PICK_PHOTO);
    }

    /**
     * Sends the chosen education value only when it differs from the user's icType, so confirming
     * an unchanged choice makes no request.
     */
    private void onEducationConfirmed(DialogInterface dialog, int which) {
        if (educationIndex != user.getIcType()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setIcType(educationIndex);
            patchProfile(userRequest);
        }
    }

    /**
     * Seeds the dialog from the user's icType. The checked row is that value minus one, so 0 gives
     * -1 and no row is checked. Cancel dismisses the dialog without a request, and the index is
     * seeded again on the next open.
     */
    private void onEducationClick(View view) {
        educationIndex = user.getIcType();
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.g2)
                .setSingleChoiceItems(educationOptions, educationIndex - 1, (dialog, which) -> onEducationSelected(dialog, which))
                .setPositiveButton(R.string.J, (dialog, which) -> onEducationConfirmed(dialog, which))
                .setNegativeButton(R.string.A, null)
                .show();
    }

    /**
     * Dialog rows count from 0 while stored values count from 1, so tapping the first row stores
     * 1.
     */
    private void onProfessionSelected(DialogInterface dialog, int which) {
        this.professionIndex = which + 1;
    }

    /**
     * Only a changed occupation value is patched.
     */
    private void onProfessionConfirmed(DialogInterface dialog, int which) {
        if (professionIndex != user.getOccupation()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setOccupation(professionIndex);
            patchProfile(userRequest);
        }
    }

    /**
     * Same dialog flow as education, seeded from the user's occupation.
     */
    private void onProfessionClick(View view) {
        professionIndex = user.getOccupation();
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.h2)
                .setSingleChoiceItems(professionOptions, professionIndex - 1, (dialog, which) -> onProfessionSelected(dialog, which))
                .setPositiveButton(R.string.J, (dialog, which) -> onProfessionConfirmed(dialog, which))
                .setNegativeButton(R.string.A, null)
                .show();
    }

    /**
     * Opens the nickname editor with the current name; its request comes back under
     * RESULT_EDIT_USERNAME.
     */
    private void onNicknameClick(View view) {
        ActivityProfileUsername.start(this, user == null ? "" : user.getName(), RESULT_EDIT_USERNAME);
    }

    private void onCountryClick(View view) {
        // The picker result comes back through countryPickerLauncher to onCountrySelected.
        countryPickerLauncher.launch(false);
    }

    private void onMaritalStatusSelected(DialogInterface dialog, int which) {
        maritalStatusIndex = which + 1;
    }

    /**
     * The marital choice is sent as the gender field, and only when it differs from the user's
     * current gender value.
     */
    private void onMaritalStatusConfirmed(DialogInterface dialog, int which) {
        if (maritalStatusIndex != user.getGender()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setGender(maritalStatusIndex);
            patchProfile(userRequest);
        }
    }

    /**
     * Same dialog flow as education, seeded from the user's gender value.
     */
    private void onMaritalStatusClick(View view) {
        maritalStatusIndex = user.getGender();
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.f2)
                .setSingleChoiceItems(maritalStatusOptions, maritalStatusIndex - 1, (dialog, which) -> onMaritalStatusSelected(dialog, which))
                .setPositiveButton(R.string.J, (dialog, which) -> onMaritalStatusConfirmed(dialog, which))
                .setNegativeButton(R.string.A, null)
                .show();
    }

    private void onBirthdateSet(DatePicker datePicker, int year, int month, int day) {
        UserRequest userRequest = new UserRequest();
        // DatePicker months start at 0, so one is added, and nothing is zero-padded: 5 March 2001
        // arrives as month 2 and is sent as "2001-3-5".
        userRequest.setBirthday(year + "-" + (month + 1) + "-" + day);
        patchProfile(userRequest);
    }

    private void onBirthdateClick(View view) {
        int year;
        int month;
        int day;

        try {
            // An empty birthday is forced into the catch block, so it falls back to today like any
            // date that cannot be parsed.
            if (TextUtils.isEmpty(user.getBirthday())) {
                throw new NumberFormatException();
            }
            // Expects "year-month-day": "1990-07-15" opens the picker on 15 July 1990, month index
            // 6. Any parse failure, including too few parts, lands in the catch block.
            String[] parts = user.getBirthday().split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1; // January=0
            day = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            // set today by default
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(this, 0,
                (datePicker, year1, month1, day1) -> onBirthdateSet(datePicker, year1, month1, day1),
                year, month, day);
        dialog.show();
    }

    private void onEducationSelected(DialogInterface dialog, int which) {
        educationIndex = which + 1;
    }

    /**
     * A null result sends nothing; otherwise only the country id is patched.
     */
    private void onCountrySelected(Country country) {
        if (country != null) {
            UserRequest userRequest = new UserRequest();
            userRequest.setNationality(country.getId());
            patchProfile(userRequest);
        }
    }

    /**
     * On success the reply body becomes the new user and is saved, redrawn (country row included)
     * and broadcast. On a non-success status the error body is parsed as ErrorCode, and a message
     * dialog appears only for error code 1. Other codes only hide the loading dialog.
     */
    private void onPatchProfileResult(Response response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            user = (User) response.body();
            UserManager.getInstance().saveUser(user);
            updateProfileViews();
            updateCountryView();

            // notify listeners of the profile change
            EventBus.getDefault().post(new EditProfileEvent(user));
        } else {
            ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
            if (errorCode.getErrorCode() == 1) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.t4)
                        .setPositiveButton(R.string.J, null)
                        .show();
            }
        }
    }

    /**
     * Transport failures end here. So do exceptions thrown inside onPatchProfileResult, which
     * RxJava's lambda subscriber passes to this error consumer.
     */
    private void onPatchProfileError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    /**
     * Same steps as a successful patch, using the user returned by the upload call.
     */
    private void onAvatarUploaded(User updatedUser) throws Exception {
        hideLoadingDialog();
        user = updatedUser;
        UserManager.getInstance().saveUser(user);
        updateProfileViews();
        updateCountryView();

        // notify listeners of the profile change
        EventBus.getDefault().post(new EditProfileEvent(user));
    }

    private void onAvatarUploadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        // Upload failures show a short toast rather than the error dialog that patch failures get.
        Toast.makeText(this, R.string.Q6, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every edit path ends here with a single-field request. A null request, such as a result
     * intent without the "intent_key_user" extra, is ignored before any loading dialog appears.
     */
    private void patchProfile(UserRequest userRequest) {
        // send the changed field to the server
        // show patch profile updates to UI only when it succeeded
        if (null != userRequest) {
            showLoadingDialog();
            disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx.class)
                    .patchMyProfile(userRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPatchProfileResult, this::onPatchProfileError));
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityEditProfile.class));
    }

    /**
     * Looks up the user's nationality id in countryNames; an unknown id or a map that has not
     * loaded gives null text.
     */
    private void updateCountryView() {
        // show full country name as text
        String countryString = countryNames.get(user.getNationality());
        binding.valueSix.setText(countryString);
    }

    /**
     * Redraws the avatar and text rows from user; when user or its avatar URL is null, no view is
     * changed. Values outside a helper's range come back as null labels.
     */
    private void updateProfileViews() {
        if (user != null && user.getAvatar() != null) {
            // Update avatar
            ImageLoader.with(this)
                    .url(user.getAvatar())
                    .disableResize()
                    .error(R.drawable.j)
                    .placeholder(R.drawable.j)
                    .into(binding.coverImage);

            // Update nickname
            binding.valueFour.setText(user.getName() == null ? "" : user.getName());

            // Update Marital status
            binding.rightLabel.setText(getMaritalStatusLabel(user.getGender()));

            // Update birthday
            binding.subtitleText.setText(formatBirthday(user.getBirthday()));

            // Update education
            binding.valueTwo.setText(getEducationLabel(user.getIcType()));

            // Update profession
            binding.valueEight.setText(getProfessionLabel(user.getOccupation()));
        }
    }

    private void uploadAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.m4, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        File avatarFile = new File(path);
        disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx.class)
                .updateMyAvatar(RequestBody.create(avatarFile, MediaType.get("image/*")),
                        ImageLoader.toSizeSuffix(240, 240))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onAvatarUploaded(user), throwable -> onAvatarUploadError(throwable)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // These three codes all return a ready-made UserRequest serialized under
                // "intent_key_user".
                case RESULT_EDIT_USERNAME:
                case RESULT_EDIT_EDUCATION:
                case RESULT_COUNTRY:
                    patchProfile((UserRequest) data.getSerializableExtra("intent_key_user"));
                    break;
                case RESULT_PICK_PHOTO:
                    // The photo chooser returns a local file path string.
                    uploadAvatar(data.getStringExtra("intent_key_choose_photo_path"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // load option labels for the choice dialogs
        maritalStatusOptions = getResources().getStringArray(R.array.a);
        educationOptions = getResources().getStringArray(R.array.b);
        professionOptions = getResources().getStringArray(R.array.c);
        bindClickListeners();
        // Labels are loaded before this call because updateProfileViews reads them through the
        // label helpers, and the binding is inflated before any listener is set.
        loadProfile();

        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started.
        countryPickerLauncher = registerForActivityResult(new UserCenterCountrySelectionActivity.ActivityLauncher(),
                result-> onCountrySelected(result));
    }
}
