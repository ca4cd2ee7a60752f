/*
 * Adds a business-line banner row to the review list: BusinessLineData items get their own view
 * type and holder, and every other item goes to ReviewAdapter. getItemViewType, onCreateViewHolder
 * and onBindViewHolder each check for the banner first and pass anything else to the parent class.
 */
package com.solnevel.android.review.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.android.review.R;
import deeplink.DeepLinkNavigator;
import app.currency.BaseFeedAdapter;

public class ReviewListAdapter extends ReviewAdapter {

	/**
	 * Checked before the parent's review types, so a BusinessLineData item always becomes a banner
	 * row.
	 */
	private static final int VIEW_TYPE_BUSINESS_LINE = -4000;

	public ReviewListAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
							 BaseFeedAdapter.FeedAdapterConfig config) {
		super(context, lifecycleOwner, config);
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		if (item instanceof BusinessLineData) {
			return VIEW_TYPE_BUSINESS_LINE;
		}

		return super.getItemViewType(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_BUSINESS_LINE) {
			View view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.i, parent, false);
			return new BusinessLineViewHolder(view);
		}

		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BusinessLineViewHolder) {
			((BusinessLineViewHolder) holder).bind((BusinessLineData) getItem(position));
		} else {
			super.onBindViewHolder(holder, position);
		}
	}

	static class BusinessLineViewHolder extends RecyclerView.ViewHolder {

		BusinessLineViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * The link is opened only when the scheme is non-empty; the highlight id is passed along
		 * with it.
		 */
		private static void openBusinessLine(BusinessLineData data, View itemView) {
			String url = data.getScheme();
			if (!TextUtils.isEmpty(url)) {
				DeepLinkNavigator.openLinkHighlight(itemView.getContext(), url, data.getHighlightId());
			}
		}

		/**
		 * The inflated root is cast to TextView, so the banner layout's root view must be a
		 * TextView. A null item or empty content hides the row. The click listener is set only
		 * when the row is shown, so a recycled, now hidden row can keep its previous listener.
		 */
		public void bind(@Nullable BusinessLineData data) {
			TextView rootView = (TextView) itemView;
			if (data == null || TextUtils.isEmpty(data.getContent())) {
				rootView.setVisibility(View.GONE);
			} else {
				rootView.setVisibility(View.VISIBLE);
				rootView.setText(data.getContent());
				rootView.setOnClickListener(v -> openBusinessLine(data, v));
			}
		}
	}
}
