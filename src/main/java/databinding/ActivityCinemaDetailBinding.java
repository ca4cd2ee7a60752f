/*
 * View binding for the cinema detail layout: an app bar, two state views, cinema and movie texts,
 * tabs with a ViewPager2, and a nested movie header. The constructor looks up every view once with
 * findViewById. Both inflate overloads call it right after inflating, and there is no bind entry
 * point for an existing view. The movie header's carousel and backdrop are searched only inside
 * the movie_header view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

/**
 * Binds R.layout.activity_cinema_detail (CinemaDetailActivity): the cinema header, the movie
 * carousel header and the day tabs with their session pages.
 */
public final class ActivityCinemaDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * These fields get findViewById results with no presence check, so an id the layout lacks leaves
   * its field null.
   */
  public final AppBarLayout appBarLayout;
  public final MultiStateView multiStateView;
  public final MultiStateView multiStateViewSessions;
  public final View layoutCinemaInfo;
  public final View layoutContent;
  public final View layoutEmpty;
  public final TextView tvCinemaName;
  public final TextView tvCinemaAddress;
  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final TextView tvClassification;
  public final TextView tvMovieInfo;
  public final TextView tvMovieDetails;
  public final TabLayout tabLayout;
  public final ViewPager2 viewPager;
  public final MovieHeader movieHeader;

  private ActivityCinemaDetailBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    multiStateView = rootView.findViewById(R.id.multi_state_view);
    multiStateViewSessions = rootView.findViewById(R.id.multi_state_view_sessions);
    layoutCinemaInfo = rootView.findViewById(R.id.layout_cinema_info);
    layoutContent = rootView.findViewById(R.id.layout_content);
    layoutEmpty = rootView.findViewById(R.id.layout_empty);
    tvCinemaName = rootView.findViewById(R.id.tv_cinema_name);
    tvCinemaAddress = rootView.findViewById(R.id.tv_cinema_address);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
    tvClassification = rootView.findViewById(R.id.tv_classification);
    tvMovieInfo = rootView.findViewById(R.id.tv_movie_info);
    tvMovieDetails = rootView.findViewById(R.id.tv_movie_details);
    tabLayout = rootView.findViewById(R.id.tab_layout);
    viewPager = rootView.findViewById(R.id.view_pager);
    // Scoping the search to movie_header makes carousel and iv_backdrop resolve inside the header
    // even if those ids appear elsewhere. A layout without movie_header makes this line throw.
    movieHeader = new MovieHeader(rootView.findViewById(R.id.movie_header));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCinemaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCinemaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cinema_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a CoordinatorLayout for this cast.
    return new ActivityCinemaDetailBinding((CoordinatorLayout) root);
  }

  /** The movie header: the poster carousel over the selected movie's backdrop. */
  public static final class MovieHeader {
    public final View root;
    public final Carousel carousel;
    public final ImageView ivBackdrop;

    /**
     * Package-private, so only the enclosing binding builds a header.
     */
    MovieHeader(@NonNull View root) {
      this.root = root;
      carousel = root.findViewById(R.id.carousel);
      ivBackdrop = root.findViewById(R.id.iv_backdrop);
    }
  }
}
