package com.pelvofen.widget.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox of the app's own font. The app ships no font file of its own, so the text uses the
 * typeface the layout or theme gives it.
 */
public class FontCheckbox extends CheckBox {

	public FontCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
