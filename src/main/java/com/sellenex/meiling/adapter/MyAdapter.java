/*
 * Supplies pages to a ViewPager from a fixed list of prebuilt views. A view is added to the
 * container when its page is created and removed when the page is destroyed.
 */
package com.sellenex.meiling.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a ViewPager: each page is one of the given views.
 */
public class MyAdapter extends PagerAdapter {

	private List<View> lists;

	public MyAdapter(List<View> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(lists.get(position));
		return lists.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(lists.get(position));
	}
}
