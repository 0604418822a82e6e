package zj.health.patient.activitys.base;

import android.support.v4.app.Fragment;

/**
 * Base of the support fragments that run requests.
 */
public class BaseLoadingFragment extends Fragment {
}
