/*
 * Shows several image lists as tabs in a ViewPager. onCreate first reads the lists, tab titles,
 * starting tab and display flags from the launching Intent, then builds the pager and its tab
 * strip. bindFragment gives a page fragment the list at its index and refreshes that tab's count
 * suffix. The page listener keeps currentIndex in step with the selected page. On back, when likes
 * are shown, the lists held here are returned as the activity result.
 */
package com.solnevel.imagegallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.imagegallery.R;
import com.solnevel.imagegallery.model.Image;

import app.util.TypefaceSpan;
import ui.fonts.FontProvider;
import fragment.ImageListFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityImageList extends BaseActivity {
	protected TabLayout tabLayout;
	protected ViewPager viewPager;

	protected ImagePagerAdapter mAdapter;

	// Tab
	protected List<String> tabTitles;

	// list of ImageList
	protected List<List<Image>> imageLists;
	/**
	 * Starts as the tab index read from the Intent and is then updated by pageChangeListener on
	 * each page selection.
	 */
	protected int currentIndex = 0;

	protected ShareContent shareContent;
	protected boolean showShare;
	protected boolean showSave;
	protected boolean showLike;

	protected boolean zoomable;

	private void initViews(){

		tabLayout = (TabLayout) findViewById(R.id.id_tab);
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);

		mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		// currentIndex already holds the starting tab here, so the listener can be added
		// afterwards without missing it.
		viewPager.setCurrentItem(currentIndex);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// The tab labels come from the adapter's getPageTitle, so they use the styled titles built
		// there.
		tabLayout.setupWithViewPager(viewPager);

		updateTabMode(tabLayout);
    }


	public boolean isZoomable() {
		return zoomable;
	}

	public boolean isShowLike() {
		return showLike;
	}

	public boolean isShowSave() {
		return showSave;
	}

	public boolean isShowShare() {
		return showShare;
	}

	/**
	 * Does nothing when there are no lists; an index outside the list size throws
	 * IndexOutOfBoundsException.
	 */
	public void updateImages(List<Image> list, int index){
		if (imageLists != null && imageLists.size() > 0) {
			imageLists.set(index, list);
        }
	}

	protected void updateTabTitle(int position, int count){
		if (tabTitles != null && tabTitles.size() > 0) {
			String originalTitle = tabTitles.get(position);
			// Only the last "(" is replaced, so "Trip (A)(3)" with count 5 becomes "Trip (A)(5)",
			// and "Trip" with no bracket becomes "Trip(5)".
			int x = originalTitle.lastIndexOf("(");
			if (x != -1) {
				originalTitle = originalTitle.substring(0, x) + "(" + count + ")";
			} else {
				originalTitle = originalTitle + "(" + count + ")";
			}
			tabTitles.set(position, originalTitle);
			// Makes the pager rebuild its titles so the tab strip shows the new count.
			mAdapter.notifyDataSetChanged();
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			System.out.println("mCurrentIndex:"+position);
			currentIndex = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void onBackPressed() {
		if (showLike) {
			Intent intent = new Intent();
			intent.putExtra("intent_extra_images_list", (ArrayList<List<Image>>) imageLists);
			setResult(Activity.RESULT_OK, intent);
		}
		// Without showLike, the activity closes without setting a result.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_list);

		// Must run before initViews, because the page count, starting page and tab mode all depend
		// on the values read here.
		readIntent(getIntent());
		initViews();
	}

	public ShareContent getShareContent() {
		return shareContent;
	}

	protected void readIntent(Intent intent){
		if(intent == null) return;

		imageLists = (ArrayList<List<Image>>) intent.getSerializableExtra("intent_extra_images_list");
		tabTitles = intent.getStringArrayListExtra("intent_extra_images_tabs");
		currentIndex = intent.getIntExtra("intent_extra_current_tab_index", 0);
		shareContent = (ShareContent)intent.getSerializableExtra("intent_extra_share_content");
		showShare = intent.getBooleanExtra("intent_extra_show_share", false);
		showLike = intent.getBooleanExtra("intent_extra_show_like", false);
		// Unlike the other flags, saving is on unless the caller turns it off.
		showSave = intent.getBooleanExtra("intent_extra_show_save", true);
		zoomable = intent.getBooleanExtra("intent_extra_is_zoomable", false);
	}

	public void bindFragment(ImageListFragment fragment, int index) {
		// An index with no matching list leaves the fragment untouched.
		if (imageLists == null || imageLists.size() <= index) {
			return;
		}
		List<Image> list = imageLists.get(index);
		fragment.setImages(list);
		// A null list is still handed to the fragment, but the tab title then keeps its old text.
		if (list != null) {
			updateTabTitle(index, list.size());
		}
	}

	private class ImagePagerAdapter extends FragmentPagerAdapter {

		ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			System.out.println("FragmentPagerAdapter-getItem:"+position);
			// The fragment receives only its position; its images arrive later through
			// bindFragment.
			return ImageListFragment.newInstance(position);
		}

		@Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			System.out.println("FragmentPagerAdapter-destroyItem:"+position);
	    }

		@Override
		public int getCount() {
			// With no titles the pager still shows one page.
			return tabTitles != null ? tabTitles.size() : 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			SpannableStringBuilder sb = new SpannableStringBuilder();

			// Missing titles give an empty label rather than an error.
			if (tabTitles == null) {
				return sb;
			}
			String tabTitle = tabTitles.get(position);
			if (tabTitle == null) {
				return sb;
			}

			sb.append(tabTitle);
			//style the title
			Typeface font = FontProvider.getTitleFont(ActivityImageList.this);
	        // Without a title font the plain text is used.
	        if (font == null) {
	            return sb;
	        }

	        TypefaceSpan typefaceSpan = new TypefaceSpan(font);
	        // The span covers the whole title, from index 0 to its length.
	        sb.setSpan(typefaceSpan, 0, sb.length(),
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return sb;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			System.out.println("FragmentPagerAdapter-instantiateItem:"+position);
		    return super.instantiateItem(container, position);
		}

	}

	/**
	 * A null or single title hides the tabs, more than four titles scroll, and two to four titles
	 * fill the width. An empty list falls through to fixed mode.
	 */
	protected void updateTabMode(TabLayout tabLayout){
		if (tabTitles == null) {
			tabLayout.setVisibility(View.GONE);
		} else if (tabTitles.size() == 1) {
			tabLayout.setVisibility(View.GONE);
		} else if (tabTitles.size() > 4) {
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		} else {
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
		}

	}
}
