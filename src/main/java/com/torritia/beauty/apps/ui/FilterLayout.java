/*
 * Hosts a horizontal list of filter previews inflated from ui_filter_sets. setFilter stores the
 * source bitmap, cache and name, then builds a fresh FilterAdapter from them, marks the chosen
 * index, installs a FilterScrollListener for taps and scrolls to that index. The package-visible
 * selectedIndex, adapter, listView and listener are shared with FilterScrollListener, which
 * updates them on each tap, so setFilter must run before any tap can be handled.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torritia.common.BitmapCache;
import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.filters.FilterAdapter;
import com.torritia.beauty.apps.hlist.widget.HListView;

public class FilterLayout extends LinearLayout {

	/**
	 * Both setFilter and FilterScrollListener keep this value in step with the adapter's
	 * selection.
	 */
	int selectedIndex;
	private Bitmap bitmap;
	private BitmapCache filterConfig;
	private String filterName;
	FilterChangeListener listener;
	HListView listView;
	FilterAdapter adapter;

	public FilterLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public FilterLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FilterLayout(final Context context) {
		super(context);
		initView();
	}

	public final void setFilter(final int index, final Bitmap origin, final BitmapCache config, final String name) {
		selectedIndex = index;
		bitmap = origin;
		filterConfig = config;
		filterName = name;

		adapter = new FilterAdapter(getContext(), bitmap, filterConfig, filterName);
		adapter.setSelected(selectedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemTapListener(new FilterScrollListener(this));
		listView.smoothScrollToPosition(selectedIndex);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_filter_sets, this, true);
		listView = (HListView) findViewById(R.id.filter_list_view);
	}

	public final void setListener(final FilterChangeListener listener) {
		this.listener = listener;
	}
}
