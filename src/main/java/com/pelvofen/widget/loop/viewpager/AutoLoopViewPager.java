package com.pelvofen.widget.loop.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that moves to the next page every few seconds while resumed and changing is on,
 * going back to the first page after the last. It shows the current page's title in the note
 * text and marks the current page's dot with the focused image, the other dots with the normal one.
 */
public class AutoLoopViewPager extends ViewPager {

	private static final long INTERVAL = 4000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final List<ImageView> mDots = new ArrayList<ImageView>();

	private TextView mNoteText;

	private int mFocused;

	private int mNormal;

	private boolean mChange;

	private boolean mResumed;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			restart();
		}
	};

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
				// A page chosen by hand also waits a full interval before the next move.
				restart();
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		showPage(getCurrentItem());
	}

	/** Starts moving pages (when changing is on). */
	public void onResume() {
		mResumed = true;
		restart();
	}

	/** Stops moving pages. */
	public void onPause() {
		mResumed = false;
		mHandler.removeCallbacks(mNext);
	}

	/** Turns the automatic page moving on or off. */
	public void setChange(boolean change) {
		this.mChange = change;
		restart();
	}

	public void setNoteText(TextView noteText) {
		this.mNoteText = noteText;
		showPage(getCurrentItem());
	}

	public void setFocused(int focused) {
		this.mFocused = focused;
	}

	public void setNormal(int normal) {
		this.mNormal = normal;
	}

	public List<ImageView> getDots() {
		return mDots;
	}

	public void clearDots() {
		mDots.clear();
	}

	public void addDots(ImageView dot) {
		mDots.add(dot);
	}

	private void restart() {
		mHandler.removeCallbacks(mNext);
		if (mResumed && mChange) {
			mHandler.postDelayed(mNext, INTERVAL);
		}
	}

	private void showPage(int position) {
		PagerAdapter adapter = getAdapter();
		if (mNoteText != null && adapter != null && position < adapter.getCount()) {
			mNoteText.setText(adapter.getPageTitle(position));
		}
		for (int i = 0; i < mDots.size(); i++) {
			mDots.get(i).setImageResource(i == position ? mFocused : mNormal);
		}
	}
}
