/*
 * Stand-in for the bitmapcache library's classes (not the library): the options of one image load,
 * here only the placeholder drawable shown until the image has loaded.
 */
package uk.co.senab.bitmapcache;

import android.widget.ImageView;

public class PicassoBitmapOptions {

    public int placeholderResId;

    /** The options of a load into target. */
    public PicassoBitmapOptions(ImageView target) {
    }

    public PicassoBitmapOptions placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }
}
