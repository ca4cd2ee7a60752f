/*
 * Edits the username through a single text field prefilled from the caller's extra. The toolbar
 * save item returns a UserRequest under "intent_key_user" with RESULT_OK to the activity that
 * called startActivityForResult.
 */
package com.solnevel.android.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.android.usercenter.R;
import usercenter.databinding.CoordinatorSearchBinding;

/**
 * An input prompt for user to change his/her username.
 */
public class ActivityProfileUsername extends BaseActivity {

    private static final String INTENT_KEY_USERNAME = "intent_key_username";

    private CoordinatorSearchBinding binding;
    private String initialUsername;

    private void setupToolbar() {
        initToolbar(this::onSaveMenuClicked);
    }

    public static void start(Activity activity, String initialUsername, int requestCode) {
        Intent intent = new Intent(activity, ActivityProfileUsername.class);
        // An empty name is left out, so the extra reads back as null and no prefill or focus
        // listener is set up.
        if(!TextUtils.isEmpty(initialUsername)) {
            intent.putExtra(INTENT_KEY_USERNAME, initialUsername);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void readUsernameExtra(Intent intent) {
        if(intent != null) {
            initialUsername = intent.getStringExtra(INTENT_KEY_USERNAME);
        }
    }

    private void showInitialUsername() {
        if(initialUsername == null) {
            return;
        }
        binding.searchEditText.setText(initialUsername);
        // The cursor handling is only needed when text was prefilled.
        binding.searchEditText.setOnFocusChangeListener(this::onUsernameFocusChanged);
    }

    private void moveCursorToEnd() {
        binding.searchEditText.setSelection(binding.searchEditText.getText().length());
    }

    private void onUsernameFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            // Posting sets the selection after the EditText has finished its own focus handling,
            // which could otherwise move the cursor again.
            binding.searchEditText.post(this::moveCursorToEnd);
        }
    }

    private boolean onSaveMenuClicked(MenuItem item) {
        if(item.getItemId() == R.id.K3) {
            // Trimming means "  abc " is saved as "abc", and input made only of spaces counts as
            // empty.
            String username = binding.searchEditText.getText().toString().trim();
            if(!TextUtils.isEmpty(username)) {
                UserRequest editRequest = new UserRequest();
                editRequest.setName(username);
                Intent intent = new Intent();
                intent.putExtra("intent_key_user", editRequest);
                setResult(RESULT_OK, intent);
                finish();
            }
            else {
                // The screen stays open, so the user can correct the input.
                showToast(SolnevelToast.Type.WARNING, R.string.E0);
            }
            // Returning true consumes the save item; any other menu item returns false and is left
            // to other handlers.
            return true;
        }
        return false;
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CoordinatorSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readUsernameExtra(getIntent());
        setupToolbar();
        showInitialUsername();
    }
}
