package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrelor.patient.lfsrmyy.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * The home banner's pages: each shows its image from the url when it has one, else its built-in
 * drawable; its text is the page title, which the pager shows as the caption.
 */
public class HomePagerAdapter extends PagerAdapter {

	/** One banner: an image url or a drawable, and its text. */
	public static class HomePagerItem {
		public String url;
		public String text;
		public int resId;
	}

	private final Context context;
	private final SparseArray<HomePagerItem> items;

	public HomePagerAdapter(Context context, SparseArray<HomePagerItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.valueAt(position).text;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		HomePagerItem item = items.valueAt(position);
		NetworkedCacheableImageView image = new NetworkedCacheableImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (TextUtils.isEmpty(item.url)) {
			image.setImageResource(item.resId);
		} else {
			image.loadImage(item.url, new PicassoBitmapOptions(image).placeholder(R.drawable.home_banner_loading), null);
		}
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
