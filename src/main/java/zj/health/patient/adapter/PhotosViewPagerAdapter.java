/*
 * Gives each URL one pager page. instantiateItem builds a new image view that fills the container
 * and starts loading the URL. destroyItem removes that view again. Because instantiateItem returns
 * the view itself as the page key, isViewFromObject can match views by identity.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrelor.resource.R;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * One page per image URL, each loaded by the image view; a null array has no pages.
 */
public class PhotosViewPagerAdapter extends PagerAdapter {

	private final Context context;
	private final String[] urls;

	public PhotosViewPagerAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkedCacheableImageView image = new NetworkedCacheableImageView(context);
		// FIT_CENTER scales the whole image into the page and keeps its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setBackgroundResource(R.color.framework_image_placeholder);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The placeholder stays when the image cannot be fetched.
		image.loadImage(urls[position], null, null);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, so the cast always holds.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so identity is the right test.
		return view == object;
	}
}
