/*
 * Shows the Image list passed in the launching Intent in a full-screen pager, with an "n / total"
 * indicator, a title and description panel and optional share, like and save buttons. onCreate
 * reads the intent, then either closes with a toast when the list is null or empty, or binds views
 * and then sets up the pager. currentIndex is the shared state: page selection updates it, and the
 * indicator, info panel and button handlers all read the image at that index. Like changes are
 * written back into the list and returned as the activity result when liking is enabled.
 */
package com.solnevel.imagegallery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.imagegallery.R;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.imagegallery.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import gallery.ImagePagerAdapter;
import permission.PermissionRequester;
import target.LoadTarget;
import transition.LoadTransition;
import util.MediaSaver;
import util.ScreenUtils;

public class ActivityImageGallery extends BaseActivity {


    protected ImageViewPager viewPager;
    protected int currentIndex = 0;
    protected int likeCount = 0;
    protected boolean liked;
    protected ImageView backButton;
    protected TextView pageIndicator;
    protected ImageView shareButton;
    protected TextView titleView;
    protected TextView descriptionView;
    protected View container;
    protected RelativeLayout infoLayout;
    protected RelativeLayout actionLayout;
    protected ImageView saveButton;
    protected TextView likeButton;

    protected List<Image> images;

    protected boolean showShare;
    protected boolean showLike;
    protected boolean showSave;
    protected boolean zoomable;

    protected ShareContent shareContent;

    private PermissionRequester rxPermissions;

    /**
     * Only selection matters. It keeps currentIndex in step with the pager, then redraws the
     * indicator and the info and like state for the new page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            updatePageIndicator();
            refreshCurrentImage();
        }

    };

    private void setupViewPager() {
        // These run before the adapter is attached because the listener is added only after
        // setCurrentItem. The starting page's selection therefore never reaches
        // pageChangeListener.
        updatePageIndicator();
        // currentIndex from the intent must lie inside the list, because refreshCurrentImage calls
        // images.get with it before any check.
        refreshCurrentImage();

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images, zoomable);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initViews() {
        container = findViewById(R.id.p);
        viewPager = findViewById(R.id.f);
        backButton = findViewById(R.id.b);
        pageIndicator = findViewById(R.id.n);
        shareButton = findViewById(R.id.e);
        infoLayout = findViewById(R.id.i);
        titleView = findViewById(R.id.l);
        descriptionView = findViewById(R.id.m);
        actionLayout = findViewById(R.id.h);
        saveButton = findViewById(R.id.d);
        likeButton = findViewById(R.id.o);

        // The status bar is made translucent so the gallery can draw beneath it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        container.setVisibility(View.VISIBLE);

        if (showShare) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read at click time, so the button always acts on the page
                    // currently shown.
                    onShareImage(images.get(currentIndex));
                }
            });
        }

        if (showLike) {
            likeButton.setVisibility(View.VISIBLE);
            // Both the like and save branches reveal the shared action bar, so it shows if either
            // one is enabled.
            actionLayout.setVisibility(View.VISIBLE);
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleLike(images.get(currentIndex));
                }
            });
        }

        if (showSave) {
            saveButton.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestSaveImage();
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tapping the pager area closes the gallery the same way as the back button.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void saveIfGranted(Boolean granted) throws Exception {
        // Called with the permission result. A denial does nothing visible, and a grant saves the
        // image on the current page.
        if (granted)
            saveImage(images.get(currentIndex));
    }

    protected void onShareImage(Image image) {

    }

    protected void requestSaveImage() {
        // The requester is created on first use and reused for later save taps.
        if (rxPermissions == null)
            rxPermissions = new PermissionRequester(this);

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::saveIfGranted);
    }

    protected void refreshCurrentImage() {
        Image image = images.get(currentIndex);
        // A null entry returns early and leaves the previous page's texts and like state on
        // screen.
        if (image == null)
            return;
        likeCount = image.getLikeCount();
        liked = image.isLiked();

        String title = image.getTitle();
        String description = image.getDescription();

        likeButton.setSelected(liked);
        // A count of 0 shows a placeholder string instead of "0".
        if (likeCount != 0)
            likeButton.setText(String.valueOf(likeCount));
        else
            likeButton.setText(getString(R.string.c));

        updateInfoTexts(title, description);
    }

    protected void updateInfoTexts(String title, String description) {
        // The panel is hidden only when both texts are empty. Otherwise each line is shown or
        // hidden on its own.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            infoLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(description)) {
                // A purely numeric description is passed as the argument of a formatted string
                // resource instead of being shown bare.
                if (ScreenUtils.isNumeric(description))
                    descriptionView.setText(getString(R.string.b, description));
                else
                    descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void updatePageIndicator() {
        // The indicator is 1-based, so index 2 of a five-image list reads "3 / 5".
        pageIndicator.setText(String.format(Locale.getDefault(), "%1$d / %2$d", (currentIndex + 1), images.size()));
    }

    @Override
    public void onBackPressed() {
        // Hand the updated like states back to the caller
        if (showLike && images != null) {
            Bundle resultBundle = new Bundle();
            // The cast holds because images came from getParcelableArrayList. The keys mirror the
            // ones readIntent reads, so the caller can parse the result the same way.
            resultBundle.putParcelableArrayList("intent_extra_images", (ArrayList<Image>) images);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("intent_extra_bundle_images", resultBundle);
            setResult(Activity.RESULT_OK, resultIntent);
        }


        finish();
        // Replaces the default exit animation with no enter animation for the revealed screen and
        // a custom exit.
        overridePendingTransition(0, R.anim.b);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);

        readIntent(getIntent());
        // The empty case exits through onBackPressed. With liking enabled and an empty (not null)
        // list, an empty list is still returned as the result.
        if (images == null || images.size() == 0)
        {
            Toast.makeText(this, R.string.d, Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            initViews();
            setupViewPager();
        }
    }

    protected void readIntent(Intent intent) {
        // With a null intent every field keeps its default, so images stays null and onCreate
        // closes the screen.
        if (intent == null)
            return;
        currentIndex = intent.getIntExtra("intent_extra_current_image_index", 0);
        Bundle imageBundle = intent.getBundleExtra("intent_extra_bundle_images");
        images = imageBundle != null ? imageBundle.getParcelableArrayList("intent_extra_images") : null;
        showShare = intent.getBooleanExtra("intent_extra_show_share", false);
        showLike = intent.getBooleanExtra("intent_extra_show_like", false);
        // Save is the only button shown by default. Share, like and zoom are off unless requested.
        showSave = intent.getBooleanExtra("intent_extra_show_save", true);
        zoomable = intent.getBooleanExtra("intent_extra_is_zoomable", false);
        shareContent = (ShareContent) intent.getSerializableExtra("intent_extra_share_content");
    }


    protected void toggleLike(Image image) {
        if (image == null)
            return;

        // liked flips from the field that refreshCurrentImage set, while the count is re-read from
        // the image. For example, 4 unliked becomes liked with 5.
        liked = !liked;
        likeCount = image.getLikeCount();

        likeButton.setSelected(liked);
        if (liked) {
            likeButton.setText(String.valueOf(++likeCount));
        } else {
            // Unliking from 1 gives 0, which shows the placeholder string rather than "0".
            likeButton.setText(--likeCount != 0 ? "" + likeCount : getString(R.string.c));
        }

        image.setLiked(liked);
        image.setLikeCount(likeCount);
        // Writes the updated image back at the current index, so onBackPressed returns the new
        // like state and count.
        images.set(currentIndex, image);
    }


    protected void saveImage(Image image) {

        if (image == null) {
            // A null image gets the same failure toast as a failed write.
            Toast.makeText(this, R.string.e, Toast.LENGTH_SHORT).show();
        } else {
            // The image URL is loaded as a bitmap, then written to the gallery once loaded, with a
            // success or failure toast.
            Glide.with(this)
                    .asBitmap()
                    .load(image.getUrl())
                    .into(new LoadTarget<Bitmap>() {
                        @Override
                        public void onLoaded(Bitmap resource, LoadTransition<? super Bitmap> transition) {
                            if (MediaSaver.saveBitmapToGallery(ActivityImageGallery.this, resource)) {
                                Toast.makeText(ActivityImageGallery.this, R.string.f, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityImageGallery.this, R.string.e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

}
