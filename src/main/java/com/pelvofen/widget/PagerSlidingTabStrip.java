package com.pelvofen.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one TextView per page title of a ViewPager, with an indicator line under the
 * current tab. Clicking a tab selects its page; the current tab is marked selected, so a colour
 * selector given to setTextColor shows it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int[] SELECTED = new int[] { android.R.attr.state_selected };

	private final LinearLayout mTabs;

	private final Paint mIndicatorPaint = new Paint();

	private final int mIndicatorHeight;

	private final int mTabPadding;

	private ViewPager mPager;

	private boolean mShouldExpand;

	private ColorStateList mTextColor = ColorStateList.valueOf(0xFF666666);

	private int mCurrentPosition;

	private float mCurrentOffset;

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
			View tab = mTabs.getChildAt(position);
			if (tab != null) {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	};

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (3 * density + 0.5f);
		mTabPadding = (int) (12 * density + 0.5f);
		mTabs = new LinearLayout(context);
		mTabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * true: the tabs share the strip's width equally; false: each tab is as wide as its title.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.mShouldExpand = shouldExpand;
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setLayoutParams(tabLayoutParams());
		}
	}

	/**
	 * Takes a colour resource (a colour state list such as a selector, which may live in
	 * res/drawable) when the int names one, else a plain colour value.
	 */
	public void setTextColor(int textColor) {
		try {
			mTextColor = getResources().getColorStateList(textColor);
		} catch (Resources.NotFoundException e) {
			mTextColor = ColorStateList.valueOf(textColor);
		}
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(mTextColor);
		}
		invalidate();
	}

	/**
	 * Call after the pager has its adapter: one tab is made per page.
	 */
	public void setViewPager(ViewPager pager) {
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		mPager.addOnPageChangeListener(mPageListener);
		mTabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setTextColor(mTextColor);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabs.addView(tab, tabLayoutParams());
		}
		mCurrentPosition = pager.getCurrentItem();
		mCurrentOffset = 0;
		updateTabs(mCurrentPosition);
	}

	private LinearLayout.LayoutParams tabLayoutParams() {
		return mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == selected);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = mTabs.getChildAt(mCurrentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		View next = mTabs.getChildAt(mCurrentPosition + 1);
		if (next != null && mCurrentOffset > 0f) {
			left += (next.getLeft() - left) * mCurrentOffset;
			right += (next.getRight() - right) * mCurrentOffset;
		}
		mIndicatorPaint.setColor(mTextColor.getColorForState(SELECTED, mTextColor.getDefaultColor()));
		int height = getHeight();
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
	}
}
