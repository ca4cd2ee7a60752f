package com.solnevel.android.usercenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import camera.CameraHelper;
import com.google.android.material.appbar.MaterialToolbar;
import log.Logger;
import permission.PermissionRequester;
import app.picker.PhotoPicker;
import com.solnevel.android.base.view.BaseActivity;
import imageloader.ImageLoader;
import com.solnevel.android.usercenter.R;
import usercenter.databinding.CoordinatorBinding;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user take or pick one photo, optionally crops it to a square, and returns its file path
 * under "intent_key_choose_photo_path" with RESULT_OK.
 */
public class ChooseSinglePhotoActivity extends BaseActivity {

    private ChooseSinglePhoto choosePhoto;

    private CoordinatorBinding binding;
    private PermissionRequester permissionRequester;
    private CameraHelper cameraHelper;
    private MaterialToolbar toolbar;

    /**
     * The ChooseSinglePhoto travels as a Serializable extra. The caller gets the chosen path back
     * in its onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, ChooseSinglePhoto choosePhoto, int requestCode) {
        Intent intent = new Intent(activity, ChooseSinglePhotoActivity.class);
        intent.putExtra("intent_key_choose_single_photo", choosePhoto);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CoordinatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // readArguments and setupListeners must run before initViews, because initViews
        // dereferences choosePhoto and the toolbar that setupListeners assigns.
        readArguments(getIntent());
        setupListeners();
        initViews();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(choosePhoto.getTitle())) {
            toolbar.setTitle(choosePhoto.getTitle());
        }
        if (!TextUtils.isEmpty(choosePhoto.getHint())) {
            binding.titleText.setText(choosePhoto.getHint());
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(choosePhoto.getUrl())) {
            ImageLoader loader = ImageLoader.with(this)
                    .url(choosePhoto.getUrl())
                    .disableResize()
                    .error(R.drawable.photo_placeholder)
                    .placeholder(R.drawable.photo_placeholder);
            // Avatars load as a 240x240 thumbnail. Other photos keep their full size because
            // resizing is disabled.
            if (choosePhoto.isAvatar()) {
                loader.override(240, 240)
                        .asThumbnail();
            }
            loader.into(binding.avatarImage);
        }

        // Both helpers are created before onCreate returns, so they exist before any click
        // listener can fire.
        cameraHelper = new CameraHelper(this);
        permissionRequester = new PermissionRequester(this);
    }

    private void readArguments(Intent intent) {
        if (intent != null) {
            choosePhoto = (ChooseSinglePhoto) intent.getSerializableExtra("intent_key_choose_single_photo");
        }
    }

    private void setupListeners() {
        toolbar = initToolbar();
        binding.cancelButton.setOnClickListener(this::onGalleryClick);
        binding.saveButton.setOnClickListener(this::onCameraClick);
    }

    private void onGalleryClick(View v) {
        requestGalleryPermission();
    }

    private void onCameraClick(View v) {
        requestCameraPermission();
    }

    private void requestGalleryPermission() {
        permissionRequester
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(this::openGalleryPicker);
    }

    /**
     * Called with the permission result. Only a granted result opens the picker, limited to one
     * photo in a three-column grid with a camera tile.
     */
    private void openGalleryPicker(Boolean isAllowed) throws Exception {
        if (isAllowed) {
            PhotoPicker.builder()
                    .setShowCamera(true)
                    .setPhotoCount(1)
                    .setGridColumnCount(3)
                    .start(this);
        }
    }

    private void requestCameraPermission() {
        permissionRequester
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(this::openCamera);
    }

    private void openCamera(Boolean isAllowed) throws Exception {
        // Treats a null result the same as a denial.
        if (!Boolean.TRUE.equals(isAllowed)) {
            return;
        }
        try {
            // Request code 1 is the one onActivityResult matches to read the captured file. An
            // IOException while preparing the capture is only printed, and the screen stays open.
            startActivityForResult(cameraHelper.createCaptureIntent(), 1);
        } catch (IOException x) {
            x.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: camera capture, 233: photo picker, UCrop.REQUEST_CROP: cropped image
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The activity can be recreated while the camera app is in front, so a helper is built
            // here if none exists.
            if (cameraHelper == null) {
                cameraHelper = new CameraHelper(this);
            }
            String path = cameraHelper.getPhotoPath();
            if (!TextUtils.isEmpty(path)) {
                if (choosePhoto.isCrop()) {
                    startCrop(path);
                } else {
                    returnPath(path);
                }
            }
        } else if (requestCode == 233 && resultCode == RESULT_OK) {
            // The picker (started without crop, so under 233) returns its one path in the list
            // "SELECTED_PHOTOS". This path is returned as is and is never cropped, even when isCrop is set.
            if (data != null && data.getStringArrayListExtra("SELECTED_PHOTOS") != null && !data.getStringArrayListExtra("SELECTED_PHOTOS").isEmpty()) {
                returnPath(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && resultUri.getPath() != null) {
                returnPath(resultUri.getPath());
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Logger.error("CropError=" + cropError.getMessage());
            }
            Toast.makeText(this, getString(R.string.crop_failed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void startCrop(String filePath) {

        // Locale.ENGLISH keeps the digits ASCII on every device locale. The timestamp has
        // one-second resolution, so two crops in the same second write to the same cache file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String fileName = "JPEG_" + timeStamp + ".jpg";

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(90);
        options.setCropFrameStrokeWidth(8);
        options.setCropGridColor(Color.WHITE);
        // Zero rows and columns hide the grid lines inside the crop frame.
        options.setCropGridRowCount(0);
        options.setCropGridColumnCount(0);
        options.setShowCropFrame(true);
        // The cropped image is scaled down to fit within these bounds. Together with the 1:1
        // ratio, the smaller bound decides the side length.
        options.withMaxResultSize(choosePhoto.getCropMaxWidth(),
                choosePhoto.getCropMaxHeight());
        options.setToolbarTitle("");
        options.setToolbarColor(ContextCompat.getColor(this, R.color.crop_toolbar));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.crop_toolbar_widget));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.crop_toolbar));

        // The output file lives in the app cache directory. It is read back in onActivityResult
        // under UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(filePath)), Uri.fromFile(new File(getCacheDir(), fileName)))
                  .withAspectRatio(1, 1)
                .withOptions(options)
                  .start(this);
    }

    /**
     * Returns the path with RESULT_OK and closes the screen. Every successful branch ends here.
     */
    public void returnPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("intent_key_choose_photo_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
