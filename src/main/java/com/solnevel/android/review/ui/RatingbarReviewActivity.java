/*
 * Lets the user rate and comment on the target whose id arrives in the intent. A submit click
 * validates the input, shows a loading dialog and posts a review built by
 * ReviewHelper.buildReplyReview with first argument 8. Success closes the screen, a 400 shows the
 * server's error, and any other failure shows a network error dialog.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.review.R;

import app.currency.DialogHelper;
import review.binding.WriteReviewBinding;
import app.common.ErrorDialogs;
import app.net.RetrofitProvider;
import review.ReviewHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Response;

/**
 * 打分点评
 */
public class RatingbarReviewActivity extends BaseActivity {

    private WriteReviewBinding binding;

    /**
     * Read from extra_related_id in onCreate, 0 when absent, and sent with every submission.
     */
    private int relatedId;

    private void submitReview(int rating, String text) {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(ReviewApi.class)
                .postReview(ReviewHelper.buildReplyReview(8, relatedId, rating, text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitResponse, this::handleSubmitError));
    }

    public static void start(Context context, int relatedId) {
        Intent intent = new Intent(context, RatingbarReviewActivity.class);
        intent.putExtra("extra_related_id", relatedId);

        context.startActivity(intent);
    }

    private void initViews() {
        initToolbar();

        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Both a positive rating and non-empty text are required; rating 0 with any text shows the
     * review_input_required toast and returns false.
     */
    private boolean validateInput() {
        int rating = binding.ratingBar.getRating();
        if (rating <= 0 || TextUtils.isEmpty(binding.commentInput.getText())) {
            Toast.makeText(this, R.string.review_input_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void onSubmitClick(View view) {
        if (!validateInput()) {
            return;
        }

        // Values are read again here because validateInput only reports whether the input passed.
        int rating = binding.ratingBar.getRating();
        EditText commentInput = binding.commentInput;

        if (rating <= 0 || TextUtils.isEmpty(commentInput.getText())) {
            return;
        }
        submitReview(rating, commentInput.getText().toString());
    }

    private void handleSubmitResponse(Response<?> response) throws Exception {
        // Both result handlers hide the loading dialog first, so it does not stay up after the
        // request ends.
        hideLoadingDialog();
        if (response.isSuccessful()) {
            finish();
        } else {
            // A 400 is shown through ErrorDialogs.showApiError with the response; other codes,
            // such as 500, get the generic network error.
            if (response.code() == 400) {
                ErrorDialogs.showApiError(this, response);
            } else {
                DialogHelper.showNetworkError(this);
            }
        }
    }

    private void handleSubmitError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        // Failures with no HTTP response also end in the network error dialog.
        DialogHelper.showNetworkError(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WriteReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        relatedId = getIntent().getIntExtra("extra_related_id", 0);

        initViews();
    }
}
