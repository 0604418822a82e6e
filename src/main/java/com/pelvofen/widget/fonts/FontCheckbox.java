package com.pelvofen.widget.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox of the app's own font. The app ships no font file of its own, so the text uses the
 * typeface the layout or theme gives it.
 */
public class FontCheckbox extends CheckBox {

	public FontCheckbox(Context context) {
		super(context);
	}

	public FontCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
