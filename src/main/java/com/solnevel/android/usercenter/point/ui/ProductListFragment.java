/*
 * Shows one tab of point products as a paged list. The Tab comes from the fragment arguments set
 * by newInstance, and its conditions become the query parameters sent with every page request. The
 * first page moves the MultiStateView to content, empty or error; when the category parameter is
 * "2", an AdView is placed ahead of the products. Later pages come through the adapter's callback,
 * using loadedCount as the offset and the loading flag to avoid overlapping requests.
 */
package com.solnevel.android.usercenter.point.ui;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.net.RetrofitProvider;
import com.fondesa.recyclerviewdivider.Orientation;
import com.solnevel.android.ads.adview.AdListenerDefaults;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import adapters.ProductAdapter;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;

public class ProductListFragment extends BaseFragment {
    private MultiStateView stateView;

    private ProductAdapter adapter;
    private Tab tab;
    /**
     * Number of products received so far, used as the offset for the next page; ads placed in the
     * list are not counted.
     */
    private int loadedCount;
    private boolean loading;
    /**
     * Query parameters built from the tab's conditions; if two conditions share a key, the later
     * value wins.
     */
    private final Map<String, String> params = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_products, container, false);
        if (getArguments() != null) {
            // The key must match the one written by newInstance.
            tab = (Tab) getArguments().getSerializable("BUNDLE_EXTRA_TAB");
        }
        // A tab without conditions leaves params empty, so requests carry no filters.
        if (tab != null && tab.getConditions() != null && tab.getConditions().size() > 0) {
            for (Tab.KeyValue keyValue : tab.getConditions()) {
                params.put(keyValue.getKey(), keyValue.getValue());
            }
        }

        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        initMultiStateView(view);
        // Dividers are drawn as blank space whose size dividerSize picks per orientation.
        new DividerBuilder(requireContext()).sizeProvider(this::dividerSize).asSpace().build().addTo(list);
        // The adapter calls loadNextPage when it needs more products.
        list.setAdapter(adapter = new ProductAdapter(this::loadNextPage));
        loadFirstPage();

        return view;
    }

    private void initMultiStateView(View view) {
        // view states: 0 content, 1 error, 2 empty, 3 loading
        stateView = (MultiStateView) view.findViewById(R.id.state_view);
        // Registers the loading view for state 3, the empty view for state 2 and the error view
        // with retry for state 1.
        stateView.setViewForState(new BalanceSummaryView(requireContext()), 3, true);
        stateView.addViewForState(new EmptyView(requireContext()), 2);
        ErrorView errorView = new ErrorView(requireContext());
        errorView.setRetryListener(this::onRetry);
        stateView.addViewForState(errorView, 1);
    }

    private void onRetry() {
        showLoadingView();
        loadFirstPage();
    }

    /**
     * The list handed to the adapter can mix an AdView with products, so it is left untyped.
     */
    private void onProductsLoaded(List products) throws Exception {
        List list = new ArrayList<>();
        // Only the tab whose category parameter is "2" gets an ad, placed first in the list.
        if ("2".equals(params.get("category"))) {
            // add ad
            AdView adView = new AdView(requireContext());
            // Shown, closed and clicked events go to the shared default handlers; a failed ad is
            // reported to the adapter instead.
            adView.setAdListener(new AdView.AdListener() {
                @Override
                public void onAdShown(AdView adView) {
                    AdListenerDefaults.onAdShownDefault(this, adView);
                }

                @Override
                public void onAdClosed(AdView adView) {
                    AdListenerDefaults.onAdClosedDefault(this, adView);
                }

                @Override
                public void onAdClicked(AdView adView) {
                    AdListenerDefaults.onAdClickedDefault(this, adView);
                }

                @Override
                public void onAdFailed(@NonNull AdView adView) {
                    adapter.onAdLoadFailed();
                }
            });
            // Requests a rewarded ad with the point_lucky_draw placement string.
            adView.loadAd(this, "rewarded", "point_lucky_draw");
            list.add(adView);
        }
        // With no products the empty state is shown and the prepared list, ad included, is not
        // passed to the adapter.
        if (products != null && products.size() > 0) {
            list.addAll(products);
            loadedCount += products.size();
            // The end-of-list flag looks only at the product count: an ad plus 20 products makes a
            // list of 21 but still allows another page.
            adapter.setData(list, products.size() < 20);
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showErrorView();
    }

    private void onMoreLoaded(List products) throws Exception {
        adapter.addData(products, products.size() < 20);
        loadedCount += products.size();
        // Clearing the flag last means another page can be requested only after this one has been
        // added.
        loading = false;
    }

    private void onMoreError(Throwable throwable) throws Exception {
        loading = false;
        adapter.onLoadMoreFailed();
    }

    private int dividerSize(Grid gridLayoutManager, Divider params, Drawable drawable) {
        // Horizontal dividers use product_divider_horizontal and vertical ones
        // product_divider_vertical, both read in pixels.
        return getResources().getDimensionPixelSize(params.getOrientation() == Orientation.HORIZONTAL
                ? R.dimen.product_divider_horizontal : R.dimen.product_divider_vertical);
    }

    private void loadFirstPage() {
        // Without a tab nothing is requested, and the state view stays in whatever state it shows.
        if (tab == null) {
            return;
        }
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
                .getProducts(20, 0, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductsLoaded, this::onLoadError));
    }

    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Like the first page, this request is disposed when the fragment is destroyed.
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
                .getProducts(20, loadedCount, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMoreLoaded, this::onMoreError));
    }

    private void showEmptyView() {
        stateView.setViewState(2);
    }

    private void showContentView() {
        stateView.setViewState(0);
    }

    private void showLoadingView() {
        stateView.setViewState(3);
    }

    private void showErrorView() {
        stateView.setViewState(1);
    }

    /**
     * Stores the tab as a Serializable argument so onCreateView can read it back under the same
     * key.
     */
    public static ProductListFragment newInstance(Tab tab) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_EXTRA_TAB", tab);
        fragment.setArguments(args);
        return fragment;
    }
}
