/*
 * Shows the signed-in user's cars as a slide-in side panel and reports which car the user picks.
 * initView fades the panel in, then fills the list either with one fixed demo car in simulation
 * mode or with the cars stored locally for the user. A pull-down refresh asks the server for the
 * car list, and the reply arrives later as a GetCarReturn event that goes through the same
 * setCarList path as the local data. Every way of closing the panel goes through back(), which
 * slides the panel out, posts main-view events and only then lets the activity finish.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.util.SharedPref;
import com.framework.util.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.SlidingMenuCarsListItemAdapter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.JXLinerLayoutOndrawCallBack;
import com.lanmerel.jiaxin_v2.view.PuImageButton;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.manager_car_activity_car_list_menu)
public class CarListMenuActivity extends JXBaseActivity {

	@ViewById
	PuImageButton pib_manager_car;

	@ViewById
	JXButton btn_add_car;

	@ViewById
	PullToRefreshListView list_view_car;

	@ViewById
	LinearLayout ll_no_car;

	@ViewById
	LinearLayout ll_load_cars;

	@ViewById
	JXLinerLayoutOndrawCallBack ll_main;

	@ViewById
	View v_background;

	/**
	 * Registration is guarded because EventBus throws if the same subscriber registers twice; the
	 * matching unregister is in onDestroy.
	 */
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is true from onResume until onStop, so other code can tell whether this panel
		// is on screen.
		Constant.isCarListMenuOpen = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		Constant.isCarListMenuOpen = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any plain finish() call is routed through back(), so the exit animation and the selection
	 * events happen however the activity is closed.
	 */
	@Override
	public void finish() {
		back();
	}
	
	/**
	 * Ensures the enter animation runs only once, even if the posted runnable runs again.
	 */
	private boolean isStart;

	@AfterViews
	void initView() {
		// Both views start fully transparent so nothing flashes in place before the slide-in
		// starts.
		ll_main.setAlpha(0.0f);
		v_background.setAlpha(0.0f);
		if (Constant.SIMULATION) {
			pib_manager_car.setVisibility(View.INVISIBLE);
		}
		// The animation is posted twice so it runs after ll_main is laid out. Its start offset
		// comes from getWidth(), which can still be 0 before layout, and then the panel would not
		// slide at all.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				ll_main.post(new Runnable() {
					
					@Override
					public void run() {
						if (!isStart) {
							isStart = true;
							ll_main.setAlpha(1.0f);
							TranslateAnimation animation = new TranslateAnimation(-1.0f * ll_main.getWidth(), 0, 0, 0);
							animation.setDuration(200);
							ll_main.startAnimation(animation);
							v_background.setAlpha(1.0f);
							AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
							alphaAnimation.setDuration(200);
							alphaAnimation.setFillEnabled(true);
							alphaAnimation.setFillAfter(true);
							v_background.startAnimation(alphaAnimation);
						}
					}
				});
			}
		});

		adapterData = new ArrayList<Car>();
		adapter = new SlidingMenuCarsListItemAdapter(this, adapterData);
		// Only the pull-down gesture is enabled, and each pull sends a fresh getCars request.
		list_view_car.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list_view_car.setEmptyView(ll_no_car);
		list_view_car.setAdapter(adapter);
		list_view_car.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Constant.SIMULATION) {
					RpcSendManager.getInstance().ContrlCarModul()
							.getCars(SharedPref.getUserId(), null);
				}
			}
		});

		// Simulation mode turns refreshing off and shows a single hard-coded car, marked as
		// selected by its own cid.
		if (Constant.SIMULATION) {
			list_view_car.setMode(PullToRefreshBase.Mode.DISABLED);
			List<Car> list = new ArrayList<Car>();
			Car car = new Car();
			car.setLicense(getString(R.string.simulation_plate));
			car.setCid(5438L);
			car.setDid(998L);
			car.setLogo("bmw.png");
			car.setSeries("宝马3系");
			list.add(car);
			setCarList(list);
			adapter.setSelectedItem(5438L);
		}else{
			setCarList(CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId()));
		}
	}

	@Click(2131690192)
	void back() {
		// Slides the panel left by its full width, mirroring the enter animation. Because
		// fill-after is set, the panel stays off screen until the two-argument finish runs in
		// onAnimationEnd.
		TranslateAnimation animation = new TranslateAnimation(0, -1.0f * ll_main.getWidth(), 0, 0);
		animation.setDuration(200);
		// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				finish(0, 0);
			}
		});
		ll_main.startAnimation(animation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		v_background.startAnimation(alphaAnimation);
		EventBus.getDefault().post(new MainViewEvent.CheckFirst());
		// Re-posts whichever adapterData row matches the adapter's selected cid, so the main view
		// receives the current selection. If no row matches, no selection event is posted.
		if (!Constant.SIMULATION) {
			for (int i = 0; i < adapterData.size(); i++) {
				if (adapterData.get(i).getCid().longValue() == adapter.getSelectedCarid()) {
					EventBus.getDefault().post(new MainViewEvent.MainSelectACar(adapter.getItem(i)));
				}
			}
		}
	}

	@Click(R.id.btn_add_car)
	void addCar() {
		startActivity(AddCarStartActivity_.class);
	}

	@Click(R.id.btn_car_manager)
	void gotoCarManager() {
		startActivity(CarListActivity_.class);
	}

	/**
	 * EventBus calls this on the main thread with the server's car list, which may be null;
	 * setCarList handles that case.
	 */
	public void onEventMainThread(RpcNetEvent.GetCarReturn evt) {
		setCarList(evt.getData());
	}

	SlidingMenuCarsListItemAdapter adapter;
	ArrayList<Car> adapterData;

	/**
	 * Non-empty data replaces the rows, is sorted and has the saved selection applied. The click
	 * listener is attached again on every non-empty load.
	 */
	private void setCarList(List<Car> datas) {
		// A null list is ignored, so the rows already shown stay as they are; an empty list
		// clears them.
		list_view_car.onRefreshComplete();
		if (datas != null && datas.isEmpty()) {
			adapterData.clear();
			adapter.notifyDataSetChanged();
		}
		if (datas != null && datas.size() > 0) {
			adapterData.clear();
			adapterData.addAll(datas);
			 // Sorts newest first by each car's time string. A car whose time is missing or cannot
			 // be parsed sorts after all cars with valid times, and two such cars compare as
			 // equal.
			 Collections.sort(adapterData, new Comparator<Car>() {
				// The comparator owns its own formatter, so parsing during the sort uses a single
				// SimpleDateFormat instance and no shared one.
				SimpleDateFormat sdf = new SimpleDateFormat(TimeUtil.TIME_FORMAT,Locale.CHINA);

				private Date getBirthday(Car car) {
					if (car == null || car.getTime() == null) {
						return null;
					}
					try {
						return sdf.parse(car.getTime());
					} catch (ParseException e) {
						return null;
					}
				}

				@Override
				public int compare(Car o1, Car o2) {
					Date d1 = getBirthday(o1);
					Date d2 = getBirthday(o2);
					return (d1 == null && d2 == null) ? 0
							: (d1 == null) ? 1 : (d2 == null) ? -1 : d2
									.compareTo(d1);
				}
			});
			list_view_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (!Constant.SIMULATION) {
						// Positions in the list view are one higher than indexes in adapterData,
						// so position 1 is the first car. The tapped car becomes the selection, is
						// posted to the main view, and then the panel closes.
						adapter.setSelectedItem(adapter.getItem(position - 1)
								.getCid());
						adapter.notifyDataSetChanged();
						EventBus.getDefault().post(
								new MainViewEvent.MainSelectACar(adapter
										.getItem(position - 1)));
					}
					back();
				}
			});
			setDefaultData();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks the car id saved in shared preferences as selected and scrolls to its row. A stored id
	 * of 0 means nothing is saved, and then nothing changes.
	 */
	private void setDefaultData() {
		long carid = SharedPref.getShareSelectCarId();
		if (adapter != null && carid != 0) {
			adapter.setSelectedItem(carid);
			for (int i = 0; i < adapterData.size(); i++) {
				if (adapterData.get(i).getCid().longValue() == carid) {
					list_view_car.getRefreshableView().setSelection(i);
					break;
				}
			}
		}
	}


	private void setLoadingData(boolean isShow) {
		ll_load_cars.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
}
