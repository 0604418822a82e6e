package zj.health.patient;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;
import com.pelvofen.utils.ActivityUtils;

/**
 * Drives the shared title bar (layout framework_header) of the activity's content view. Build it
 * after setContentView; building it again on the same bar changes nothing.
 */
public class HeaderView {

	private final Activity activity;
	private final TextView title;
	private final View left;
	private final ImageView right;

	public HeaderView(final Activity activity) {
		this.activity = activity;
		title = (TextView) activity.findViewById(R.id.header_title);
		left = activity.findViewById(R.id.header_left_small);
		right = (ImageView) activity.findViewById(R.id.header_right_small);
		// The left button goes back, unless the screen has already given it its own action.
		if (!left.hasOnClickListeners()) {
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}

	public HeaderView setTitle(int resId) {
		title.setText(resId);
		return this;
	}

	public HeaderView setTitle(String text) {
		title.setText(text);
		return this;
	}

	/**
	 * Shows the right button as a home action that returns to the app's home screen.
	 */
	public HeaderView setHome() {
		right.setImageResource(R.drawable.framework_ic_home);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(activity, AppContext.appContext().home());
			}
		});
		return this;
	}

	public HeaderView showBack() {
		left.setVisibility(View.VISIBLE);
		return this;
	}

	public HeaderView hideBack() {
		left.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Shows the right button with the given drawable; the screen sets its click itself.
	 */
	public HeaderView setRightBackgroud(int resId) {
		right.setBackgroundResource(resId);
		right.setVisibility(View.VISIBLE);
		return this;
	}
}
