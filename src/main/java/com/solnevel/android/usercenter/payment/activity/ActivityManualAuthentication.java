/*
 * Collects a name, country code, phone number and front and back photos, then submits them for
 * manual authentication. Every text change and picker result runs updateSubmitState, which enables
 * submit only when both fields are non-empty and both photo previews are visible. Submitting first
 * uploads the two photos, then sends the returned images with the form data. On success it posts
 * PaymentPwdEvent 3, which also closes ActivityForgotPaymentPwd. The pickingFrontPhoto and
 * pickingBackPhoto flags, set in onClick, tell onActivityResult which slot a picker result fills.
 */
package com.solnevel.android.usercenter.payment.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.countryselection.UserCenterCountrySelectionActivity;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PaymentManual;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.usercenter.payment.view.ManualAuthCountryCodeView;

import app.util.AppUtils;
import app.picker.PhotoPicker;
import app.net.RetrofitProvider;
import app.currency.DialogHelper;
import imageloader.ImageLoader;
import listener.CircleCropTransform;
import transform.CenterCropTransform;
import permission.PermissionRequester;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Manual authorization screen
 */
public class ActivityManualAuthentication extends BaseActivity implements View.OnClickListener {
    /**
     * Registered in the constructor because androidx requires result launchers to be registered
     * before the activity is started.
     */
    private final ActivityResultLauncher<Boolean> countrySelectionLauncher;
    private PermissionRequester rxPermissions;
    private InputEditText nameInput;
    private ManualAuthCountryCodeView countryCodeView;
    private InputEditText numberInput;
    private ConstraintLayout frontPhotoLayout;
    private ConstraintLayout frontPhotoContainer;
    private ConstraintLayout backPhotoLayout;
    private ConstraintLayout backPhotoContainer;
    private TextView submitButton;
    private ImageView frontPhotoImage;
    private ImageView backPhotoImage;
    private boolean pickingFrontPhoto;
    private boolean pickingBackPhoto;
    /**
     * Selected file paths; only the first entry of each list is shown and uploaded.
     */
    private ArrayList<String> frontPhotoPaths = new ArrayList<>();
    private ArrayList<String> backPhotoPaths = new ArrayList<>();

    public ActivityManualAuthentication() {
        countrySelectionLauncher = registerForActivityResult(new UserCenterCountrySelectionActivity.ActivityLauncher(), this::onCountrySelected);
    }

    /**
     * Uses preview visibility as the photo check, because onActivityResult makes a container
     * visible only when a non-empty selection came back.
     */
    private void updateSubmitState() {
        boolean isNameOk = !TextUtils.isEmpty(nameInput.getText());
        boolean isPhoneOk = !TextUtils.isEmpty(numberInput.getText());
        boolean isPhoto1Ok = frontPhotoContainer.getVisibility() == View.VISIBLE;
        boolean isPhoto2Ok = backPhotoContainer.getVisibility() == View.VISIBLE;

        if (isNameOk && isPhoneOk && isPhoto1Ok && isPhoto2Ok) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The picker opens only when the permission request emits true. It allows one photo and
     * preselects the current selection for the chosen side, and its result returns through
     * onActivityResult.
     */
    private void choosePhoto(boolean isFrontPhoto) {
        // Check and request the permission.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        PhotoPicker.builder()
                                .setMaxCount(1)
                                .setColumn(4)
                                .setOriginalPhotos(isFrontPhoto ? frontPhotoPaths : backPhotoPaths)
                                .start(this);
                    }
                });
    }

    /**
     * A null country leaves the shown code unchanged; the keyboard is toggled back in either case.
     */
    private void onCountrySelected(Country country) {
        AppUtils.toggleKeyboard(this);
        if (country != null) {
            countryCodeView.setCountry(country);
            countryCodeView.showCountryLabel(country.getName(), country.getTelCode());
        }
    }

    /**
     * The keyboard is hidden before the selection screen opens, and onCountrySelected toggles it
     * again.
     */
    private void openCountryPicker(View view) {
        AppUtils.hideKeyboard(this);
        // start the activity to select a country
        countrySelectionLauncher.launch(true);
    }

    /**
     * ActivityForgotPaymentPwd receives the event with value 3 and finishes too, so both screens
     * close together.
     */
    private void onManualApplySuccess(Response response) throws Exception {
        hideLoadingDialog();
        EventBus.getDefault().post(new PaymentPwdEvent(3));
        Toast.makeText(this, getString(R.string.b4), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onManualApplyError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        throwable.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    /**
     * Sends the whole file as an octet-stream body. No scheduler is set here, so the upload runs
     * on the one chosen by subscribeOn in uploadPhotos.
     */
    private static Observable<Image> uploadImage2(String filePath) throws Exception {
        File file = new File(filePath);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return RetrofitProvider.getService(CommonApi.class)
                .uploadImage(requestBody);
    }

    /**
     * Runs on the main thread with the list of uploaded images and starts the form request from
     * there. It returns a new Object because a map step in RxJava 2 must not emit null.
     */
    private Object onImagesUploaded(List list) throws Exception {
        submitManualApply(list);
        return new Object();
    }

    /**
     * Receives that Object; the form request was already subscribed inside onImagesUploaded.
     */
    private static void onUploadComplete(Object obj) throws Exception {
    }

    /**
     * If either upload fails, the whole chain ends here and the form request is not sent.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        throwable.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityManualAuthentication.class);
        context.startActivity(intent);
    }

    /**
     * The form request has its own handlers, and both hide the loading dialog opened in
     * uploadPhotos.
     */
    private void submitManualApply(List<Image> imagePaths) {
        PaymentManual manual = new PaymentManual();
        manual.setPictures(imagePaths);
        manual.setFullName(nameInput.getText());
        manual.setPhone(numberInput.getText());
        manual.setCountryCode(countryCodeView.getCountryCode());
        disposeOnDestroy(RetrofitProvider.getService(PaymentApiRx.class)
                .uploadManualApply(manual)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onManualApplySuccess, this::onManualApplyError));
    }

    /**
     * Requires both path lists to hold at least one entry; the submit button is enabled only when
     * both previews are visible, which onActivityResult allows only for non-empty lists.
     */
    private void uploadPhotos() {
        showLoadingDialog(2);
        // Upload images at first.
        List<String> photos = new ArrayList<>();
        photos.add(frontPhotoPaths.get(0));
        photos.add(backPhotoPaths.get(0));
        // flatMap sends the two files as separate requests, and toList waits for both before
        // emitting one list. subscribeOn moves the uploads to the io scheduler, while observeOn
        // puts the map step on the main thread.
        disposeOnDestroy(Observable.fromIterable(photos)
                .flatMap(file -> uploadImage2((String) file))
                .toList().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::onImagesUploaded)
                .subscribeOn(Schedulers.io())
                .subscribe(ActivityManualAuthentication::onUploadComplete, this::onUploadError));
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Handles only request code 233 with RESULT_OK; a cancelled pick leaves the previous photo
        // and the flags as they were.
        if (resultCode == RESULT_OK && reqCode == 233) {
            if (data != null) {
                if (pickingFrontPhoto) {
                    pickingFrontPhoto = false;
                    // The old list is cleared and then replaced by the returned extra. A null or
                    // empty result hides the preview, which keeps submit disabled.
                    if (frontPhotoPaths != null) {
                        frontPhotoPaths.clear();
                    }
                    frontPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if ((frontPhotoPaths == null) || (frontPhotoPaths.isEmpty())) {
                        frontPhotoContainer.setVisibility(View.GONE);
                    } else {
                        frontPhotoContainer.setVisibility(View.VISIBLE);
                        // The first path is shown center-cropped, with a color resource used as
                        // the error image.
                        ImageLoader.with(this).url(frontPhotoPaths.get(0))
                                .transform(new CenterCropTransform())
                                .error(R.color.h)
                                .setListener(new CircleCropTransform())
                                .into(frontPhotoImage);
                    }
                } else if (pickingBackPhoto) {
                    // Same steps as the front branch, applied to the back photo.
                    pickingBackPhoto = false;
                    if (backPhotoPaths != null) {
                        backPhotoPaths.clear();
                    }
                    backPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if ((backPhotoPaths == null) || (backPhotoPaths.isEmpty())) {
                        backPhotoContainer.setVisibility(View.GONE);
                    } else {
                        backPhotoContainer.setVisibility(View.VISIBLE);
                        ImageLoader.with(this).url(backPhotoPaths.get(0))
                                .transform(new CenterCropTransform())
                                .error(R.color.h)
                                .setListener(new CircleCropTransform())
                                .into(backPhotoImage);
                    }
                }
            }
            // Recomputed for every OK result with this code, even when data is null.
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each photo tap sets its own flag and clears the other, so the next picker result goes to
        // the side that was tapped.
        if (id == R.id.kd) {
            pickingFrontPhoto = true;
            pickingBackPhoto = false;

            choosePhoto(true);
        } else if (id == R.id.id) {
            pickingBackPhoto = true;
            pickingFrontPhoto = false;
            choosePhoto(false);
        } else if (id == R.id.t6) {
            uploadPhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
        rxPermissions = new PermissionRequester(this);
        nameInput = findViewById(R.id.w1);
        countryCodeView = findViewById(R.id.y0);
        numberInput = findViewById(R.id.g5);
        frontPhotoLayout = findViewById(R.id.kd);
        backPhotoLayout = findViewById(R.id.id);
        frontPhotoImage = findViewById(R.id.jd);
        backPhotoImage = findViewById(R.id.hd);
        submitButton = findViewById(R.id.t6);
        frontPhotoContainer = findViewById(R.id.md);
        backPhotoContainer = findViewById(R.id.ld);

        // Stays disabled until updateSubmitState sees all four inputs filled.
        submitButton.setEnabled(false);
        frontPhotoLayout.setOnClickListener(this);
        backPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameInput.setOnTextChangeCallback(new InputEditText.TextChangeCallback() {
            @Override
            public void onChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        numberInput.setOnTextChangeCallback(new InputEditText.TextChangeCallback() {
            @Override
            public void onChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        nameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameInput.requestInputFocus();
            }
        }, 300);
        countryCodeView.setOnClickListener(this::openCountryPicker);
    }
}
