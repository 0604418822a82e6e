/*
 * Stand-in for the bitmapcache library's classes (not the library): shows the placeholder, then the
 * image loaded from its URL on a background thread. Nothing is cached.
 */
package uk.co.senab.bitmapcache.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

public class NetworkedCacheableImageView extends ImageView {

    /** Told on the main thread once the image has been shown. */
    public interface OnImageLoadedListener {
        void onImageLoaded(Bitmap bitmap);
    }

    private String url;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An empty url leaves the placeholder; a url that fails to load too. */
    public void loadImage(final String url, PicassoBitmapOptions options, final OnImageLoadedListener listener) {
        this.url = url;
        if (options != null && options.placeholderResId != 0) {
            setImageResource(options.placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // keep the placeholder
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later loadImage call wins over this one.
                        if (loaded != null && url.equals(NetworkedCacheableImageView.this.url)) {
                            setImageBitmap(loaded);
                            if (listener != null) {
                                listener.onImageLoaded(loaded);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
