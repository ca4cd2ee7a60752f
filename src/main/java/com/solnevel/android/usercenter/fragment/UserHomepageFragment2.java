/*
 * Abstract base for a user homepage: a header with avatar, name, membership image, worn badge and
 * a badge area inside a BounceLayout, above tabs backed by a ViewPager2. Subclasses supply the
 * layout, tab titles, child fragments, bounce distance and an optional subtitle for one tab. The
 * UserPage comes from the arguments and is replaced by any RefreshHomepageEvent that carries one,
 * after which refreshUserInfo redraws the header. While the fragment is resumed, accelerometer
 * samples feed offsets into the BounceLayout when the device moves quickly.
 */
package com.solnevel.android.usercenter.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;
import com.solnevel.android.usercenter.view.BounceLayout;
import com.solnevel.imagegallery.model.Image;

import app.util.AppUtils;

import gallery.ImageGalleryBuilder;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import transform.CenterCropTransform;
import transform.NormalCornersTransform;

public abstract class UserHomepageFragment2 extends BaseFragment implements SensorEventListener {

    /**
     * Looked up once in onCreate. The manager or the sensor can be null, and registration is then
     * skipped.
     */
    private SensorManager sensorManager;
    private Sensor sensor;

    private ImageView avatarView;
    private TextView nameText;
    private ImageView memberPhotoView;
    private ImageView badgeIconView;
    private TabLayout tabLayout;

    private BounceLayout bounceLayout;

    private TabPagerAdapter pagerAdapter;

    /**
     * Time and readings of the last accepted sample, all starting at zero, so the first sample is
     * compared against (0, 0, 0) over a very long interval.
     */
    private long lastSensorTime;
    private float lastX, lastY, lastZ;

    /**
     * Page data shown in the header, readable by subclasses; refreshUserInfo expects it to be
     * non-null.
     */
    protected UserPage userPage;

    private List<String> tabTitles;

    /**
     * Tab to show first, read from "key_page_index" and defaulting to 0.
     */
    private int initialPageIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userPage = (UserPage) arguments.getSerializable("key_user_page");
            initialPageIndex = arguments.getInt("key_page_index");
        }

        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        setHasOptionsMenu(true);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);

        bounceLayout = root.findViewById(R.id.fl_header_bg_container);
        bounceLayout.setDiffY(getBounceDiffY());

        nameText = root.findViewById(R.id.tv_name);
        avatarView = root.findViewById(R.id.iv_avatar);
        memberPhotoView = root.findViewById(R.id.iv_member_photo);
        badgeIconView = root.findViewById(R.id.iv_id_badge);

        ViewPager2 viewPager = root.findViewById(R.id.view_pager);
        // Swiping between pages is turned off, so the tabs are the only way to change pages.
        viewPager.setUserInputEnabled(false);

        tabLayout = root.findViewById(R.id.tab_layout);
        tabTitles = getTabTitles();
        // tabTitles must be set before the adapter is attached, since getItemCount and
        // bindTabTitle read it.
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, this::bindTabTitle).attach();

        // Keeps every other page alive off screen, e.g. 3 tabs give a limit of 2.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        // The initial tab is selected 100 ms later through the pager's message queue rather than
        // right away.
        viewPager.postDelayed(() -> setInitialPage(viewPager), 100);

        // The mediator has already created one tab per title. Only the tab at getSubtitleTabIndex
        // gets the title-plus-subtitle view, and only when the subtitle is non-empty; the rest
        // keep plain text.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && i == getSubtitleTabIndex() && !TextUtils.isEmpty(getTabSubtitle())) {
                tab.setCustomView(pagerAdapter.createTabView(requireContext(), i));
            }
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause stops sensor callbacks while the fragment is
        // not in front.
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        UserPage userPage = event.getUserPage();
        // Only an event that carries a user page replaces the stored one and redraws the header.
        if (userPage != null) {
            this.userPage = userPage;

            refreshUserInfo();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Samples that arrive before onCreateView has set bounceLayout are dropped.
        if (bounceLayout == null || event == null) {
            return;
        }

        // Samples at most every 50 ms and bounces the header when the device moves fast enough.
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastSensorTime;
        if (diffTime < 50L) {
            return;
        }
        // Short readings are dropped without updating the time, so the next sample is still
        // measured against the last accepted one.
        if (event.values.length < 3) {
            return;
        }

        lastSensorTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float diffX = x - lastX;
        float diffY = y - lastY;
        float diffZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // The size of the change is scaled to per-second by 1000 / diffTime, e.g. a change of
        // (0.3, 0.4, 0) over 50 ms gives 0.5 × 1000 / 50 = 10, above the threshold of 1.
        double speed = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ) * 1000 / diffTime;
        if (speed >= 1.0) {
            // The layout gets the negated x reading and double the y reading; z counts only toward
            // the speed.
            bounceLayout.setOffset(-event.values[0], event.values[1] * 2);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    protected abstract int getLayoutResId();

    protected abstract List<String> getTabTitles();

    protected abstract float getBounceDiffY();

    protected abstract String getTabSubtitle();

    protected abstract int getSubtitleTabIndex();

    @NonNull
    protected abstract Fragment createFragment(int position);

    /**
     * Called by the mediator once per position.
     */
    private void bindTabTitle(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    private void setInitialPage(ViewPager2 viewPager) {
        viewPager.setCurrentItem(initialPageIndex);
    }

    /**
     * Opens the gallery in preview mode with a single image built from the avatar URL.
     */
    private void openAvatarPreview(View v) {
        ArrayList<Image> imageList = new ArrayList<>();
        Image image = new Image();
        image.setUrl(userPage.getAvatarUrl());
        imageList.add(image);
        ImageGalleryBuilder.create().images(imageList).previewOnly().start(v.getContext());
    }

    /**
     * Each header view is first reset (name cleared, gradient removed, default avatar, no click,
     * empty member and badge images) and then refilled from userPage. This way, values missing
     * from a new page don't leave the old page's values showing.
     */
    protected void refreshUserInfo() {
        addBadgeViews();

        nameText.setText(null);
        AppUtils.clearGradient(nameText);
        UserInfo userInfo = userPage.getUser();
        if (userInfo != null) {
            nameText.setText(userInfo.getName());
        }

        avatarView.setImageResource(R.drawable.ic_default);
        avatarView.setOnClickListener(null);
        // The avatar becomes clickable only when there is a URL to preview.
        if (!TextUtils.isEmpty(userPage.getAvatarUrl())) {
            ImageLoader.with(this)
                    .url(userPage.getAvatarUrl())
                    .disableResize()
                    .transform(new CenterCropTransform(), new NormalCornersTransform())
                    .error(R.drawable.ic_default)
                    .placeholder(R.drawable.ic_default)
                    .into(avatarView);
            avatarView.setOnClickListener(this::openAvatarPreview);
        }

        memberPhotoView.setImageDrawable(null);
        badgeIconView.setImageDrawable(null);

        MembershipInfo membershipInfo = userPage.getMembershipInfo();
        if (membershipInfo != null) {

            Photo photo = membershipInfo.getPrivilegeImage();
            if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                ImageLoader.with(this)
                        .url(photo.getUrl())
                        .disableResize()
                        .into(memberPhotoView);
            }

            // The gradient needs an enabled privilege and a non-empty name, which was set just
            // above.
            if (membershipInfo.isPrivilegeEnabled() && !TextUtils.isEmpty(nameText.getText())) {
                AppUtils.applyDefaultGradient(nameText);
            }

            UserBadge userBadge = membershipInfo.getUserBadge();
            if (userBadge != null) {
                Badge wornBadge = userBadge.getWornBadge();
                // badgeIconView is filled only when the worn badge has an image with a non-empty
                // URL.
                if (wornBadge != null && wornBadge.getImage() != null && !TextUtils.isEmpty(wornBadge.getImage().getImageUrl())) {
                    ImageLoader.with(requireContext())
                            .url(wornBadge.getImage().getImageUrl())
                            .disableResize()
                            .into(badgeIconView);
                }
            }
        }
    }

    /**
     * Clears the container now but adds badge images on the next global layout. The listener
     * removes itself first so it runs once per call, and it reads userPage at layout time, so the
     * page current then is the one used.
     */
    private void addBadgeViews() {
        bounceLayout.removeAllViews();
        // Badges are added once the container has been laid out.
        bounceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bounceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                List<Badge> badges = userPage.getBadges();
                if (badges == null || badges.isEmpty()) {
                    return;
                }

                int size = getResources().getDimensionPixelOffset(R.dimen.homepage_badge_size);
                // One centred LayoutParams, homepage_badge_size on each side, is shared by every
                // badge view added in this pass.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                lp.gravity = Gravity.CENTER;

                for (Badge badge : badges) {
                    // Unowned badges and badges without an image URL are left out, e.g. three
                    // badges with one unowned add two views.
                    if (!badge.isOwned() ||
                            badge.getImage() == null ||
                            TextUtils.isEmpty(badge.getImage().getImageUrl())) {
                        continue;
                    }

                    ImageView imageView = new ImageView(requireContext());
                    ImageLoader.with(requireContext())
                            .url(badge.getImage().getImageUrl())
                            .disableResize()
                            .transform(new CenterCropTransform(), new NormalCornersTransform())
                            .into(imageView);
                    imageView.setTag(R.id.tag_badge_view, true);
                    bounceLayout.addView(imageView, lp);
                }
            }
        });
    }

    /**
     * Feeds the pager from the outer fragment. Pages come from the subclass's createFragment, and
     * the count from tabTitles, which is 0 until onCreateView sets it.
     */
    private class TabPagerAdapter extends FragmentStateAdapter {

        public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public TabPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return UserHomepageFragment2.this.createFragment(position);
        }

        @Override
        public int getItemCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }

        /**
         * Builds the custom tab view from the tab's title and the subclass's subtitle, inflated
         * without a parent.
         */
        public View createTabView(Context context, int position) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_homepage_tab, null);
            TextView title = root.findViewById(R.id.tv_title);
            title.setText(tabTitles.get(position));
            TextView subtitle = root.findViewById(R.id.tv_subtitle);
            subtitle.setText(getTabSubtitle());
            return root;
        }
    }
}
