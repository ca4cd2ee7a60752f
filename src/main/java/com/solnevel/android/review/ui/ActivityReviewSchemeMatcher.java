/*
 * Reads the link in the incoming intent, starts the review list or detail screen it points to, and
 * finishes itself whatever happens.
 */
package com.solnevel.android.review.ui;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.NoAdActivity;

/**
 * Dispatches incoming review links to the matching screen.
 */
public class ActivityReviewSchemeMatcher extends NoAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        try {
            String path = uri.getPath();
            // A numeric review path with both related_id and business_line opens the list for that
            // target, with source defaulting to 2; otherwise /reviews/42 opens details for review
            // 42.
            if (path.matches("^/reviews/\\d+$")) {
                if (uri.getQueryParameter("related_id") != null
                        && uri.getQueryParameter("business_line") != null) {
                    int relatedId = Integer.valueOf(uri.getQueryParameter("related_id"));
                    ActivityReviews.start(this,
                            Integer.valueOf(uri.getQueryParameter("business_line")),
                            uri.getQueryParameter("source") != null ? Integer.parseInt(uri.getQueryParameter("source")) : 2,
                            relatedId);
                } else {
                    ActivityReviewDetails.start(this, Integer.valueOf(uri.getLastPathSegment()));
                }
            } else if (path.matches("^/anonymous/reviews/\\d+$")) {
                ActivityReviewDetails.startWithBusinessLine(this, Integer.valueOf(uri.getLastPathSegment()), 5);
            } else if (path.matches("^/reviews+$")) {
                if (uri.getQueryParameter("related_id") != null
                        && uri.getQueryParameter("business_line") != null) {
                    int relatedId = Integer.valueOf(uri.getQueryParameter("related_id"));
                    ActivityReviews.start(this,
                            Integer.valueOf(uri.getQueryParameter("business_line")),
                            uri.getQueryParameter("source") != null ? Integer.parseInt(uri.getQueryParameter("source")) : 2,
                            relatedId);
                }
            }
        } catch (Exception ignore) {

        } finally {
            finish();
        }
    }

}
