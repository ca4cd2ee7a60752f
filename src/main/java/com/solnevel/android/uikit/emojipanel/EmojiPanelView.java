/*
 * Shows a seven-column grid of emoji strings loaded from a string-array resource and lets callers
 * show or hide it. Construction inflates the layout and fills the adapter once. Visibility is the
 * only panel state: isPanelShown reads it, and toggle flips it and reports each change to the
 * optional state listener. hidePanel goes through toggle so the listener also hears about hiding,
 * and emoji taps go to whatever click listener is set on the adapter.
 */
package com.solnevel.android.uikit.emojipanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.emoticon.EmoticonAdapter;
import ui.emoticon.EmoticonSpacingDecoration;
import ui.emoticon.OnEmoticonClickListener;

public class EmojiPanelView extends FrameLayout {
	public EmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private RecyclerView recyclerView;
	private EmoticonAdapter adapter;
	private OnEmojiPanelStateChangedListener panelStateListener;
	private List<String> emojis = new ArrayList<>();

	private void init(Context context) {
		View view = View.inflate(context, R.layout.m, this);
		recyclerView = view.findViewById(R.id.e);
		// Seven items per row; the spacing between cells comes from the item decoration added
		// below.
		GridLayoutManager manager = new GridLayoutManager(context, 7);
		recyclerView.setLayoutManager(manager);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.addItemDecoration(new EmoticonSpacingDecoration(context));
		adapter = new EmoticonAdapter();
		recyclerView.setAdapter(adapter);

		// The resource array is wrapped as a fixed-size list, replacing the empty list the field
		// starts with.
		emojis = Arrays.asList(getResources().getStringArray(R.array.a));
		adapter.setItems(emojis);
	}

	public boolean isPanelShown() {
		return getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isPanelShown()) {
			setVisibility(View.GONE);
			if (panelStateListener != null) {
				panelStateListener.onStateChanged(false);
			}
		} else {
			setVisibility(View.VISIBLE);
			if (panelStateListener != null) {
				panelStateListener.onStateChanged(true);
			}
		}
	}

	/**
	 * Does nothing when already hidden, so the listener is never told false twice in a row by this
	 * call.
	 */
	public void hidePanel() {
		if (isPanelShown()) {
			toggle();
		}
	}

	/**
	 * The adapter is created in init during construction, so this can be called any time after the
	 * view exists.
	 */
	public void setOnEmojiClickListener(OnEmoticonClickListener listener) {
		adapter.setOnEmoticonClickListener(listener);
	}

	public void setOnEmojiPanelStateChangedListener(OnEmojiPanelStateChangedListener listener) {
		this.panelStateListener = listener;
	}

	public interface OnEmojiPanelStateChangedListener {
		void onStateChanged(boolean isShown);
	}
}
