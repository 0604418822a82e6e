/*
 * Builds the home tab: a looping banner pager with indicator dots, eight shortcut buttons, and a
 * list of the logged-in user's registrations. onViewCreated looks up the views, fills the banner
 * from HomePageConfig, and then requests fresh banner data with LB001. That result stores the
 * list, rebuilds the dots and installs a new adapter. Each onResume restarts the pager and, when
 * AppContext.isLogin is true, requests RegistList and sizes the list to its rows. The lifecycle
 * callbacks share the view fields, so initView must have run before onResume and onPause use
 * pager.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.HomePageConfig;
import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.rubik.adapter.ListItemHomeRegitserHistoryAdapter;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.more.MoreMainActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.BI;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.utils.ParseUtil;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	Button home_item_1;
	Button home_item_2;
	Button home_item_3;
	Button home_item_4;
	Button home_item_5;
	Button home_item_6;
	Button home_item_7;
	Button home_item_8;
	/**
	 * Mirrors the last value passed to setMenuVisibility so that onViewStateRestored can apply it
	 * again.
	 */
	boolean isShow;
	AutoLoopViewPager pager;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	TextView note;
	TextView tips;
	ListView listView;
	LinearLayout list_empty_view;
	ArrayList<ListItemRegisterBookHistoryModel> listsModels = new ArrayList<ListItemRegisterBookHistoryModel>();
	/**
	 * Built in initAutoLooperPager from the headers field; the banner fetch result installs its
	 * own adapter without updating this field.
	 */
	private HomePagerAdapter adapter;
	// 轮播图数据
	private SparseArray<HomePagerAdapter.HomePagerItem> headers = new SparseArray<HomePagerAdapter.HomePagerItem>();
	// 标志位
	private boolean is_first = true;
	/**
	 * Holds the indicator dots created by initDots; its children are kept in the same order as the
	 * pager's dot list.
	 */
	TableRow dotRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BI.restoreInstanceState(this, savedInstanceState);
		// Retaining the instance keeps fields such as headers and isShow across configuration
		// changes instead of recreating the fragment.
		setRetainInstance(true);

	}
	/*
	 * resume时
	 */
	@Override
	public void onResume() {
		super.onResume();
		pager.onResume();
		// Refetching on every resume refreshes the registration list whenever the user comes back
		// to this tab, for example right after logging in.
		getRegisterDatas();
	}
	@Override
	public void onPause() {
		super.onPause();
		pager.onPause();
	}
	// 设置图片自动播放，小圆点
	private void initAutoLooperPager() {
		// The focused and normal drawables given to the pager are the same two that initDots uses
		// for the first and other dots, so dots drawn here match the ones the pager switches
		// between.
		pager.setNoteText(note);
		pager.setFocused(R.drawable.nsdk_drawable_rg_assist_joint_left);
		pager.setNormal(R.drawable.nsdk_drawable_rg_assist_joint_main);
		// HomePageConfig.init fills headers, which the adapter reads; the dot count comes from
		// HomePageConfig.getPageCount so the initial dots match the initial pages.
		HomePageConfig.init(getActivity(), headers);
		adapter = new HomePagerAdapter(getActivity(), headers);
		pager.setAdapter(adapter);
		this.initDots(HomePageConfig.getPageCount());
		pager.setChange(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Reapplies the menu visibility recorded in isShow once the view state has been restored.
		setMenuVisibility(this.isShow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(com.lanrelor.patient.lfsrmyy.R.layout.layout_fragment_home, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must come first because the click listener, the pager setup and the banner
		// fetch below all use the views it looks up; the pager gets its local adapter and dots
		// before the network result replaces them.
		initView(view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {

				// Opens the registration detail for the tapped row's id, passing
				// UserRegisterHistoryActivity.RegisterHistoryAction as the intent action.
				ListItemRegisterBookHistoryModel mdoel = (ListItemRegisterBookHistoryModel) listView
						.getItemAtPosition(position);
				startActivity(new Intent(getActivity(),
						UserRegisterDetailActivity.class)
						.putExtra("id", mdoel.id).setAction(
								UserRegisterHistoryActivity.RegisterHistoryAction));
			}
		});
		// 生成自动轮播
		initAutoLooperPager();
		// 加载轮播图
		fetchHomePageImages();
	}

	public void initView(View view) {
		pager = (AutoLoopViewPager) view.findViewById(com.umed.rubik.more.R.id.pager);
		dot1 = (ImageView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_header_dot_1);
		dot2 = (ImageView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_header_dot_2);
		dot3 = (ImageView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_header_dot_3);
		dotRow = (TableRow) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.dots);
		list_empty_view = (LinearLayout) view
				.findViewById(com.lanrelor.resource.R.id.list_empty_view);
		listView = (ListView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.register_list);
		// list_empty_view is shown while the list has no items, including before the first
		// RegistList result arrives.
		listView.setEmptyView(list_empty_view);
		tips = (TextView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.tips);
		home_item_1 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_1);
		home_item_2 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_2);
		home_item_3 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_3);
		home_item_4 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_4);
		home_item_5 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_5);
		home_item_6 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_6);
		home_item_7 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_7);
		home_item_8 = (Button) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_item_8);
		note = (TextView) view.findViewById(com.lanrelor.patient.lfsrmyy.R.id.home_header_text);
		// All eight buttons share this fragment's onClick, which picks the target screen by view
		// id.
		home_item_1.setOnClickListener(this);
		home_item_2.setOnClickListener(this);
		home_item_3.setOnClickListener(this);
		home_item_4.setOnClickListener(this);
		home_item_5.setOnClickListener(this);
		home_item_6.setOnClickListener(this);
		home_item_7.setOnClickListener(this);
		home_item_8.setOnClickListener(this);

	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		this.isShow = menuVisible;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_1:
			startActivity(new Intent(getActivity(),
					SymptomCheckActivity.class));
			break;
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_2:
			// Registration needs a logged-in user; autoLogin opens the login screen instead when
			// there is none.
			if (autoLogin()) {
				startActivity(new Intent(getActivity(),
						RegisterNoteActivity.class));
			}
			break;

		case com.lanrelor.patient.lfsrmyy.R.id.home_item_4:
			startActivity(new Intent(getActivity(),
					ArticleTabCategroryActivity.class));
			break;
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_5:
			startActivity(new Intent(getActivity(),
					DepartmentListActivity.class));
			break;
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_6:
			startActivity(new Intent(getActivity(),
					HospitalWebDetailActivity.class));
			break;
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_7:
			startActivity(new Intent(getActivity(),
					HealthCategoryActivity.class));
			break;
		case com.lanrelor.patient.lfsrmyy.R.id.home_item_8:
			startActivity(new Intent(getActivity(), MoreMainActivity.class));
			break;
		default:
			break;
		}
	}

	public boolean autoLogin() {
		boolean result = true;
		// When not logged in, opens LoginActivity with "from" set to 1 and returns false so the
		// caller skips its own navigation; otherwise returns true with no side effects.
		if (!AppContext.isLogin) {
			startActivity(new Intent(getActivity(), LoginActivity.class)
					.putExtra("from", 1));
			result = false;
		}
		return result;
	}

	private void getRegisterDatas() {
		// While logged out no request is made, and the list keeps whatever adapter it already had.
		if (AppContext.isLogin) {
			AppHttpRequest<ArrayList<ListItemRegisterBookHistoryModel>> request=new AppHttpRequest<ArrayList<ListItemRegisterBookHistoryModel>>(getActivity(), new RequestCallback<ArrayList<ListItemRegisterBookHistoryModel>>(){

				@Override
				public void beforeRequest() {
					
				}

				@Override
				public void finishRequest(Message msg) {
					
				}

				@Override
				public void result(ArrayList<ListItemRegisterBookHistoryModel> t) {
						// An empty result leaves the adapter and tips as they are. The adapter
						// must be set before setListViewHeightBasedOnChildren, which measures rows
						// through listView.getAdapter().
						if (t.size() != 0) {
							ListItemHomeRegitserHistoryAdapter adapter = new ListItemHomeRegitserHistoryAdapter(
									getActivity(), t);
							listView.setAdapter(adapter);
							setListViewHeightBasedOnChildren(listView);
							tips.setVisibility(View.GONE);
						}
				}

				@Override
				public ArrayList<ListItemRegisterBookHistoryModel> parse(
						JSONObject obj) throws AppPaserException {
					// Each element of the response's "list" array is parsed by ParseUtil.parseList
					// into a ListItemRegisterBookHistoryModel and appended to datas.
					JSONArray list = obj.optJSONArray("list");
					ArrayList<ListItemRegisterBookHistoryModel> datas = new ArrayList<ListItemRegisterBookHistoryModel>();
					ParseUtil.parseList(datas, list,
							ListItemRegisterBookHistoryModel.class);
					return datas;
				}

				@Override
				public int getSuccess() {
					return 0;
				}

				@Override
				public int getError() {
					return -1;
				}

				@Override
				public int getError(int value) {
					return 0;
				}
				
			});
			request.setApiName("RegistList");
			request.request();
		}
	}
		/**
		 * Gives the list a fixed height that fits every row: the sum of the measured rows, plus
		 * the divider height times (count − 1), plus 310. For example, 3 rows of 100 px with a 2
		 * px divider give 300 + 4 + 310 = 614. It is called only after a non-empty adapter is set,
		 * so count is at least 1.
		 */
		public void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes an UNSPECIFIED MeasureSpec of size 0 on both axes, so each
				// row, freshly inflated by getView with a null convertView, reports its natural
				// height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))
					+ 310;// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 0);
			listView.setLayoutParams(params);
		}
	

	/**
	 * Requests banner data under LB001 with client_type 0 and rebuilds the pager's pages and dots
	 * from the reply.
	 */
	private void fetchHomePageImages() {
		AppHttpRequest<JSONObject> request = new AppHttpRequest<JSONObject>(
				getActivity(), new RequestCallback<JSONObject>() {
					
					@Override
					public void beforeRequest() {
					
					}
					
					@Override
					public void finishRequest(Message msg) {
						
					}
					
					@Override
					public int getSuccess() {
						return 0;
					}
					
					@Override
					public int getError() {
						return 0;
					}
					
					@Override
					public int getError(int value) {
						return 0;
					}
					
					@Override
					public void result(JSONObject t) {
						// These locals shadow the headers and adapter fields, so the fields keep
						// the data loaded in initAutoLooperPager.
						SparseArray<HomePagerAdapter.HomePagerItem> headers=new SparseArray<HomePagerAdapter.HomePagerItem>();
						HomePagerAdapter adapter = new HomePagerAdapter(
								getActivity(), headers);
						// The pager's dot list is cleared first; initDots then rebuilds dotRow and
						// the dots only when the reply holds a non-empty "list".
						pager.getDots().clear();
						JSONArray array = t.optJSONArray("list");
						// With a list, its length sets the dot count and HomePageConfig.store
						// saves it; without one, the stored banner data is removed. In both cases
						// HomePageConfig.init then fills headers for the new adapter.
						if (array != null) {
							initDots(array.length());
							HomePageConfig.store(getActivity()
									.getApplicationContext(), array);
						} else {// 移除本地存储数据
							HomePageConfig.removeAll(getActivity()
									.getApplicationContext());
						}
						HomePageConfig.init(getActivity(), headers);
						adapter = new HomePagerAdapter(getActivity(), headers);
						pager.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						pager.setChange(true);
					}

					@Override
					public JSONObject parse(JSONObject obj)
							throws AppPaserException {
						// Returns the reply unchanged; result does all interpretation of it.
						return obj;
					}
				});
		request.setApiName("LB001");
		request.add("client_type", 0);
		request.request();
	}

	/**
	 * Adds num dots, each to both dotRow and the pager's dot list so the two stay aligned; a num
	 * of zero or less leaves the existing dots untouched. The first dot gets the focused drawable
	 * to match page 0, and each dot is 15×15 px with a 7 px left margin.
	 */
	private void initDots(int num) {
		if (num > 0) {
			dotRow.removeAllViews();
			pager.clearDots();
			for (int i = 0; i < num; i++) {
				ImageView image = new ImageView(getActivity());
				image.setAdjustViewBounds(true);
				if (i == 0) {
					image.setImageResource(R.drawable.nsdk_drawable_rg_assist_joint_left);
				} else {
					image.setImageResource(R.drawable.nsdk_drawable_rg_assist_joint_main);
				}
				TableRow.LayoutParams lay = new TableRow.LayoutParams(15, 15);
				lay.leftMargin = 7;
				dotRow.addView(image, lay);
				pager.addDots(image);
			}

		}
	}


}
