/*
 * Collects a display name, a password and an optional avatar to finish a sign-up. It then
 * registers the account and, on success, logs in and moves to the next screen. It runs in one of
 * two modes, chosen by which launcher was used: startRegister passes a plain register request, and
 * startPullNewUser passes a pull-new-user request that can carry a deep-link scheme. init reads
 * the extras, and later code reads the mode from isPullNewUser. A chosen photo comes back through
 * onActivityResult, is uploaded by uploadAvatar, and its path is stored in avatarPath, which
 * onClick copies into the active request before calling RegisterPresenter.register.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.base.view.BaseActivity;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.CircleImageView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;

import deeplink.DeepLinkNavigator;

import imageloader.ImageLoader;

import login.RegisterPresenter;
import login.VerifyCallback;

import navigation.ActivityNavigator;

import app.net.RetrofitProvider;

import transform.CenterCropTransform;

import app.util.AppUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * One onClick handles both the submit action and the two avatar views, and tells them apart by
 * view id.
 */
public class ActivitySignUpProfile extends BaseActivity implements View.OnClickListener {

    // input fields
    private InputEditText nameInput;
    private InputEditText passwordInput;
    private TextView actionText;

    private CircleImageView avatarView;
    private TextView changeAvatarText;

    private RegisterPresenter registerPresenter;

    /**
     * Filled from the launch extras; in pull-new-user mode this stays null unless the caller also
     * supplied it.
     */
    private RegisterRequest registerRequest;
    private RegisterRequest pullNewUserRequest;
    /**
     * May be null, in which case the default drawable is shown and avatarPath starts empty.
     */
    private Image avatarImage; // image passed in by the caller

    /**
     * Starts as the caller's image path and is replaced after each successful upload; it is copied
     * into the request only when non-empty.
     */
    private String avatarPath; // avatar path sent with the request
    /**
     * Set only by a successful upload; onClick prefers it over the caller's image URL when
     * reopening the photo picker.
     */
    private String avatarUrl; // uploaded avatar url

    /**
     * True only when the pull-new-user extra is present; it decides which request is filled, sent
     * and read after registration.
     */
    private boolean isPullNewUser;
    /**
     * Kept in a field because onClick clears the scheme on the request before sending it, yet
     * onSuccess still needs it to open the deep link.
     */
    private String scheme;

    // top
    private ConstraintLayout rootLayout;
    private ConstraintLayout containerLayout;

    /**
     * Remembers whether the last layout pass saw the keyboard, so the inputs are reset only on the
     * change from shown to hidden.
     */
    private boolean keyboardShown;

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target on to this activity, so a
     * result set here reaches whoever started the caller.
     */
    public static void startPullNewUser(Activity activity, Image avatarImage, RegisterRequest pullNewUserRequest) {
        Intent intent = new Intent(activity, ActivitySignUpProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_IMAGE", avatarImage);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER", pullNewUserRequest);
        activity.startActivity(intent);
        ActivityNavigator.overrideOpenTransition(activity);
    }

    /**
     * Same as startPullNewUser except for the request extra key, which is what makes init leave
     * isPullNewUser false.
     */
    public static void startRegister(Activity activity, Image avatarImage, RegisterRequest registerRequest) {
        Intent intent = new Intent(activity, ActivitySignUpProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_IMAGE", avatarImage);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST", registerRequest);
        activity.startActivity(intent);
        ActivityNavigator.overrideOpenTransition(activity);
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout.
     */
    private void init() {
        registerRequest = (RegisterRequest) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST");

        pullNewUserRequest = (RegisterRequest) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER");
        if (pullNewUserRequest != null) {
            isPullNewUser = true;
            scheme = pullNewUserRequest.getScheme();
        }

        registerPresenter = new RegisterPresenter();
        avatarImage = (Image) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_IMAGE");

        rootLayout = findViewById(R.id.T5);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide keyboard when touching outside the inputs
                AppUtils.hideKeyboard(ActivitySignUpProfile.this);
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // stop other touch handling.
                return false;
            }
        });
        containerLayout = findViewById(R.id.x4);

        avatarView = findViewById(R.id.v4);
        avatarView.setOnClickListener(this);
        if (avatarImage != null) {
            // Pre-seeding the path means a user who never changes the avatar still submits the
            // caller's image.
            avatarPath = avatarImage.getPath();
        	ImageLoader.with(this).url(avatarImage.getUrl()).asThumbnail().overrideDp(84, 84).transform(new CenterCropTransform())
                    .error(R.drawable.d).placeholder(R.drawable.d).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.d);
        }
        changeAvatarText = findViewById(R.id.w4);
        changeAvatarText.setOnClickListener(this);

        // Inflated without a parent; ActivityNavigator.addInputList attaches it and returns the
        // view that is then constrained below.
        View inputList = getLayoutInflater().inflate(R.layout.U1, null, false);
        nameInput = ActivityNavigator.findNameInput(inputList, 0);
        passwordInput = ActivityNavigator.findPasswordInput(inputList, 3);
        actionText = ActivityNavigator.findActionText(inputList);
        actionText.setText(getString(R.string.r6));

        View divider = new View(this);
        View containerView;
        containerView = ActivityNavigator.addInputList(this, inputList, divider, R.id.A4);

        // bind views
        actionText.setOnClickListener(this);

        // The set is cloned after the input list has been added, so it knows the new view; the top
        // of the list is tied to the bottom of containerLayout with a 16dp margin converted to
        // pixels.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(containerView.getId(), ConstraintSet.TOP, containerLayout.getId(), ConstraintSet.BOTTOM, AppUtils.dpToPx(this, 16.0F));
        constraintSet.applyTo(rootLayout);

        observeKeyboard();
    }

    /**
     * Resets the input states once the soft keyboard has been hidden.
     */
    public void observeKeyboard() {
        // The keyboard is detected from the gap between the root view and the content view: with a
        // root height of 2000 px and a content height of 1200 px, the gap is 800, which is above
        // 100, so it counts as shown.
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
            	public void onGlobalLayout() {
            		int heightDiff = contentView.getRootView().getHeight()
            				- contentView.getHeight();

            		if (heightDiff > 100) {
            			keyboardShown = true;
            		} else {
            			// Only the change from shown to hidden resets state and focus, so later
            			// layout passes while the keyboard stays hidden do nothing.
            			if (keyboardShown) {
            				// keyboard was hidden
                            if (nameInput != null) {
                                nameInput.setState(0);
                                nameInput.clearFocus();
                            }
                            if (passwordInput != null) {
                                passwordInput.setState(0);
                                passwordInput.clearFocus();
                            }

            				keyboardShown = false;
            			}
            		}
            	}
        });
    }

    @Override
    public void finish() {
    	// The keyboard is hidden before super.finish while the window is still attached.
    	AppUtils.hideKeyboard(this);
        
        super.finish();
        ActivityNavigator.overrideCloseTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 matches the one onClick passes to ChooseSinglePhotoActivity; with
        // RESULT_OK, data is used without a null check.
        if (resultCode == RESULT_OK) {
            // choose 1 photo
            if (requestCode == 200) {
                String photoPath = data.getStringExtra("intent_key_choose_photo_path");
                uploadAvatar(photoPath);
            }
        }
    }

    /**
     * Checks the network first and the path second, so an offline user sees the network dialog
     * even when no path came back.
     */
    private void uploadAvatar(final String photoPath) {
        if (!AppUtils.isNetworkConnected(this)) {
            app.currency.DialogHelper.showDialog(this, null, getString(R.string.l4));
            return;
        }

        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(this, R.string.m4, Toast.LENGTH_SHORT).show();
            return;
        }

        File photo = new File(photoPath);

        // upload avatar
    	showLoadingDialog();
        // The file is sent as raw octet-stream bytes; work runs on the io scheduler and callbacks
        // on the main thread, and disposeOnDestroy ties the subscription to this activity.
        disposeOnDestroy(RetrofitProvider.getService(LoginApiRx.class).registerUploadAvatar(
                RequestBody.create(MediaType.get("application/octet-stream"), photo))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(image -> ActivitySignUpProfile.this.onUploadSuccess(image),
                        throwable -> ActivitySignUpProfile.this.onUploadFailure(throwable)));
        
    } 
    
    /**
     * The loading dialog is hidden before the null check, so both outcomes close it.
     */
    private void onUploadSuccess(Image uploadedImage) throws Exception {
    	hideLoadingDialog();
    	
            Image image = uploadedImage;
            if (image == null) {
                // upload failed
                Toast.makeText(this, R.string.Q6, Toast.LENGTH_SHORT).show();
                return;
            }
            // The path goes into the register request later, and the URL is used when reopening
            // the picker.
            avatarPath = image.getPath();
            avatarUrl = image.getUrl();

            ImageLoader.with(this).url(image.getUrl()).overrideDp(84, 84).asThumbnail().transform(new CenterCropTransform())
                    .error(R.drawable.d).placeholder(R.drawable.d).into(avatarView);
    }
    
    /**
     * A failed upload leaves avatarPath and avatarUrl as they were, so the earlier avatar is still
     * submitted.
     */
    private void onUploadFailure(Throwable throwable) throws Exception {
       throwable.printStackTrace();
    	
        hideLoadingDialog();

        Toast.makeText(this, R.string.Q6, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing unless the token has a user; the contact type and password come from whichever
     * request was active.
     */
    private void navigateAfterRegister(Token token) {
        if (token != null && token.getUser() != null) {
            int contactType = isPullNewUser ? pullNewUserRequest.getContactType() : registerRequest.getContactType();
            String password = isPullNewUser ? pullNewUserRequest.getPassword() : registerRequest.getPassword();
            List<User.VerifyContact> verifyContacts = token.getUser().getVerifyContacts();
            // Stays empty for any contact type other than 1 or 2, or when the first verify contact
            // is not a phone.
            String contact = "";

            if (contactType == 1) {
                // only the first verify contact is looked at
                Iterator<User.VerifyContact> iterator = verifyContacts.iterator();
                if (iterator.hasNext()) {
                    User.VerifyContact verifyContact = iterator.next();
                    if (verifyContact.getContactType() == 1) {
                        // Joins four fields with "|", for example country id, country name,
                        // country code and phone become "id|name|code|phone".
                        contact = verifyContact.getCountryId() + "|" + verifyContact.getCountryName() + "|" + verifyContact.getCountryCode() + "|" + verifyContact.getPhone();
                    }
                }
            } else if (contactType == 2) {
                contact = isPullNewUser ? pullNewUserRequest.getEmail() : registerRequest.getEmail();
            }

            // The last argument is true when the submitted password was empty.
            ActivityNavigator.navigateAfterSignUp(this, contactType, contact, token.getUser().getAvatar(), TextUtils.isEmpty(password));
        }
    }

    @Override
    public void onClick(View v) {
        // Validation stops at the first failing field, name before password, so no request is sent
        // while either is invalid.
        if (v.getId() == R.id.A3) {
            boolean isValid = true;

            isValid = ActivityNavigator.validateName(this, nameInput, nameInput.getText());
            if (!isValid) {
                return;
            }

            isValid = ActivityNavigator.validatePassword(this, passwordInput, passwordInput.getText(), true);
            if (!isValid) {
                return;
            }

            // hide keyboard
            AppUtils.hideKeyboard(this);

            if (registerRequest != null) {
                registerRequest.setName(nameInput.getText());
                registerRequest.setPassword(passwordInput.getText());
            }

            // The scheme is cleared on the outgoing request, and the avatar path is set only when
            // non-empty, so an empty path never overwrites a value the request already had.
            if (isPullNewUser) {
                if (pullNewUserRequest != null) {
                    pullNewUserRequest.setName(nameInput.getText());
                    pullNewUserRequest.setPassword(passwordInput.getText());
                    pullNewUserRequest.setScheme(null);
                    if (!TextUtils.isEmpty(avatarPath)) {
                        pullNewUserRequest.setAvatarPath(avatarPath);
                    }
                }
            } else if (registerRequest != null) {
                registerRequest.setName(nameInput.getText());
                registerRequest.setPassword(passwordInput.getText());
                if (!TextUtils.isEmpty(avatarPath)) {
                    registerRequest.setAvatarPath(avatarPath);
                }
            }

            showLoadingDialog();

            // The request sent follows isPullNewUser, matching the one navigateAfterRegister reads
            // afterwards.
            registerPresenter.register(isPullNewUser ? pullNewUserRequest : registerRequest, new VerifyCallback() {

                @Override
                public void onVerifyError(VerifyError error) {
           			// On failure the keyboard is reopened and the name field focused; codes 1, 2,
           			// 4 and 5 each show their own message on the name field, and any other code
           			// shows none.
           			hideLoadingDialog();
           			
           			AppUtils.toggleKeyboard(ActivitySignUpProfile.this);
                    nameInput.requestInputFocus();
                    
           			VerifyError verifyError = error;
                        // A null error still gets a generic message, so the user is not left
                        // without feedback.
                        if (verifyError == null) {
                            ActivityNavigator.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.n4));
                            return;
                        }
                        
                        if (verifyError.getCode() == 1) {
                            ActivityNavigator.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.O0));
                        } else if (verifyError.getCode() == 2) {
                            ActivityNavigator.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.F0));
                        } else if (verifyError.getCode() == 4) {
                            ActivityNavigator.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.I0));
                        } else if (verifyError.getCode() == 5) {
                            ActivityNavigator.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.T0));
                        }
                    
                }

                @Override
                public void onSuccess(Object result) {
                    hideLoadingDialog();
                    // Login is completed before navigating and before any deep link opens, and
                    // finishLogin runs last on every success.
                    registerPresenter.completeLogin(ActivitySignUpProfile.this, (Token)result, false);
                    navigateAfterRegister((Token)result);
                    
                    if (isPullNewUser && !TextUtils.isEmpty(scheme)) {
                        DeepLinkNavigator.openLinkSimple(ActivitySignUpProfile.this, scheme);
                    }

    	            finishLogin();
                }
            });

        } else if (v.getId() == R.id.w4 || v.getId() == R.id.v4) {
        	// Picks the uploaded URL first, then the caller's image URL, and null when neither
        	// exists.
        	String url = TextUtils.isEmpty(avatarUrl) ? (avatarImage != null ? avatarImage.getUrl() : null) : avatarUrl;
            ChooseSinglePhoto choosePhoto = new ChooseSinglePhoto.Builder().setAvatar(true).setTitle(getString(R.string.P5)).setUrl(url).build();
            ChooseSinglePhotoActivity.startForResult(this, choosePhoto, 200);
        }
    }

    ///////////////////////////////////////// Activity life cycle ///////////////////////////////////////
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up views in it.
        setContentView(R.layout.B);
        
        init();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registerPresenter != null) {
        	// Cancels a register call still in flight when the screen goes away.
        	registerPresenter.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // hide keyboard
        AppUtils.hideKeyboard(this);
    }
    
}
