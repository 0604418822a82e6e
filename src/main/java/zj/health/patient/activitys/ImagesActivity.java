/*
 * Full-screen image viewer. It takes URLs, a start position and an optional title from the
 * launching intent, shows the images in a swipeable pager, and keeps the header title as a page
 * counter while paging.
 */
package zj.health.patient.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrelor.resource.R;
import com.pelvofen.widget.HackyViewPager;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.adapter.PhotosViewPagerAdapter;

public class ImagesActivity extends BaseActivity {
	String[] mUrls;
	int position;
	String title;
	private HeaderView headerView;
	private int count;
	HackyViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_images);
		BK.inject(this);
		init(savedInstanceState);
		initUI();
	}

	/**
	 * A fresh launch reads the extras "urls", "position" (default 0) and "title"; after
	 * recreation, the fields come from BI.restoreInstanceState instead.
	 */
	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mUrls = getIntent().getStringArrayExtra("urls");
			position = getIntent().getIntExtra("position", 0);
			title = getIntent().getStringExtra("title");
		} else {

			BI.restoreInstanceState(this, savedInstanceState);
		}
	}

	private void initUI() {
		pager = (HackyViewPager) findViewById(R.id.pager);
		headerView = new HeaderView(this);
		pager.setAdapter(new PhotosViewPagerAdapter(this, mUrls));
		pager.setCurrentItem(position);
		// count is 0 when no URLs were passed. A lone image with a non-empty title shows that
		// title; otherwise the 1-based position over the total is shown, e.g. position 2 of 5
		// shows "3/5".
		count = mUrls == null ? 0 : mUrls.length;
		if (count == 1 && title != null && !"".equals(title)) {
			headerView.setTitle(title);
		} else {
			headerView.setTitle((position + 1) + "/" + count);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every selected page rewrites the header with the counter form, replacing any
				// title set above.
				headerView.setTitle((position + 1) + "/" + count);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}
}
