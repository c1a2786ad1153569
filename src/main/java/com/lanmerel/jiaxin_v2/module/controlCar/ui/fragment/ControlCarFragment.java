/*
 * Runs the car-control screen. It shows the selected car's lock, trunk, engine and window state,
 * plus fuel and temperature, and turns panel, gesture and button input into presenter commands.
 * Input arrives as EventBus events, registered once in onCreateView, and as presenter callbacks
 * through IControlCarView. Most paths end in updateCarStatus, which reloads the car, rewrites the
 * labels and rebuilds the paged panels through refreshPanel. The shared field car is set by
 * MainSelectACar, by the first BLE status or by the simulation setup in initData, and refreshes
 * and most commands read it. Connection events move the screen between the offline mask
 * (setCarOfflineStatue) and the linking view (startConnetCar); with Constant.SIMULATION set,
 * commands build fake replies and feed them to the presenter after a delay.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.yhble.BleState;
import com.framework.base.BaseFragment;
import com.framework.util.DialogTools;
import com.framework.util.EncryUtil;
import com.framework.util.Log_2;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.TTSUtils;
import com.framework.util.Toast;
import com.nineoldandroids.view.ViewHelper;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.ControlCarPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarAllocationActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarInsuranceActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.DesignatedDriverActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SOSActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.CarView;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarGestureView;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarOBDPopupWindow;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarOBDPopupWindow_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragment;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragment_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarAlarmResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarDoorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarEngineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarTrunkResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarWindowResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevCloseResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.jiaxin_v2.view.JXVerticalCirclePageIndicator;
import com.lanmerel.jiaxin_v2.view.VerticalViewPager2;
import com.lanmerel.scklib.flags.SleepFlag;
import com.yh.apis.jxpkg.constan.Command;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.controlcar_fragment_control_car)
public class ControlCarFragment extends BaseFragment implements ControlCarPresenter.IControlCarView,
        ControlCarGestureView.SendPasswordEvent {
    /**
     * Delay in milliseconds for Handler.postDelayed before a simulated command's fake reply
     * reaches the presenter: 3 * 1000 = 3000.
     */
    private final static long SIMULATION_DIALOG_TIME = 3 * 1000;
    @ViewById ImageView iv_gesture_bg;
    @ViewById ImageView iv_gesture_control_title;
    @ViewById LinearLayout rlMain;
    @ViewById RelativeLayout rl_gesture_control_title, rl_control_car_gesture;
    @ViewById View v_gesture_cancel_left, v_gesture_cancel_rigrt, v_gesture_bg;
    @ViewById TextView tv_gesture_control_title;
    @ViewById ControlCarGestureView cv_control_car_gesture;
    /**
     * Last drawable picked by setGestureBg. It lives across calls, so a gesture id without a case
     * shows whatever was picked before.
     */
    private Drawable gestureBg;
    /**
     * Command id from the latest ControlCarGesture event, posted back in ControlCarGestureBack
     * once the drawn password matches.
     */
    private int gestureCmdId;
    /**
     * Passed to the gesture view's initAll after a wrong password; a correct one passes 0 instead.
     */
    private int waitTime = 1000;
    /**
     * Type values for the five ControlCarPanelFragment instances that getData adds to mViews, one
     * panel per entry, in this order.
     */
    private int[] mType = new int[] {1, 2, 3, 4, 5};
    @ViewById ImageView ivLinking;
    @ViewById TextView tx_window;
    @ViewById TextView tx_trunk;
    @ViewById TextView tx_engine;
    @ViewById TextView tx_lock;
    /**
     * Created in onCreateView together with the EventBus registration and destroyed in onDestroy;
     * every command sent from this class goes through it.
     */
    ControlCarPresenter presenter;
    @ViewById Button btnRelink;
    @ViewById LinearLayout llViewLinking, ll_custom_style, ll_setting;
    @ViewById TextView tvFuel;
    @ViewById TextView tvTemperature;
    /**
     * Used only in simulation mode: initData creates it, and each simulated command changes its
     * fields and attaches it to car before the fake reply runs.
     */
    CarStatus carStatus;
    @ViewById CarView carView;
    @ViewById RelativeLayout rl_CarView, rl_car_view_bg;
    @ViewById LinearLayout open_start, open_trunk;
    @ViewById LinearLayout open_window, open_look;
    @ViewById LinearLayout ll_state_hint;
    @ViewById ImageView close_lock;
    @ViewById LinearLayout close_engine, close_trunk, close_window;
    @ViewById ImageView control_indicator_first, control_indicator_second, arrow_up_dowble;
    @ViewById JXVerticalCirclePageIndicator indicator;
    @ViewById VerticalViewPager2 viewpager;
    @ViewById FrameLayout maskOffline;
    /**
     * Built on the first command 16 and closed at the start of every later command event.
     */
    ControlCarOBDPopupWindow obdPopupWindow;
    private Dialog lowVagDialog;
    /**
     * Holds the dialog that the cloud-controller replies cancel or show again. It is set to
     * devCloseDialog only when a first BLE status reports forced sleep, and stays null until then.
     */
    private Dialog tmpDialog;
    /**
     * These dialogs are built on first need and kept, so later events show the same instance again
     * rather than stacking new ones.
     */
    private Dialog mSwichCarDialog;
    private Dialog mFreezeCarDilaog;
    private Dialog mFreezeIKnow;
    private Dialog mSelectedCarDialog;
    private Dialog retryDialog;
    private Dialog devCloseDialog;
    /**
     * Gesture background id from the last gesture event; -1 until one arrives.
     */
    private int gestureBgId = -1;
    /**
     * Built in initView. Its getItemPosition answers POSITION_NONE, so setting it on the pager
     * again in refreshPanel recreates every page.
     */
    private FragmentStatePagerAdapter viewAdapter;

    /**
     * Turns all ten style-layout buttons on or off together. These buttons are the input in
     * interface style 3: setCarOfflineStatue passes false, while ifCarOnline2 and an online status
     * refresh pass true.
     */
    private void setStyleClickable(boolean isClickable) {
        this.open_lock.setEnabled(isClickable);
        this.close_lock.setEnabled(isClickable);
        this.open_start.setEnabled(isClickable);
        this.close_engine.setEnabled(isClickable);
        this.open_look.setEnabled(isClickable);
        this.open_trunk.setEnabled(isClickable);
        this.open_window.setEnabled(isClickable);
        this.ll_setting.setEnabled(isClickable);
        this.close_trunk.setEnabled(isClickable);
        this.close_window.setEnabled(isClickable);
    }

    /**
     * Registers for events, creates the presenter and builds the panels only once per
     * registration; the offline state is applied on every call.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, SharedPreferences sp,
			Bundle savedInstanceState) {
		// The guard stops a second registration and a second presenter when the view is created
		// again for the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			presenter = new ControlCarPresenter(this);
			presenter.create();
			// getData runs only inside the guard, so mViews receives its five panels once per
			// registration and does not grow on later view creations.
			getData();
		}
        // Outside the guard on purpose: each new view starts masked as offline until a status
        // reply or a BLE handshake clears it. In simulation mode the call does nothing.
        setCarOfflineStatue();
        return null;
	}
    /**
     * The selected car that status refreshes and most commands act on. It stays null until a car
     * is chosen, a first BLE status arrives or simulation mode creates one.
     */
    Car car;
    @ViewById ImageView open_lock;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreateView; the presenter is released at the
		// same time.
		EventBus.getDefault().unregister(this);
        presenter.destroy();
	}

	@Override
	public void initData() {
        // Simulation builds a car and status in memory with a fixed id. The car is given a
        // greenDAO session so its relation getters have one to use without a server.
        if (Constant.SIMULATION) {
            car = new Car(Long.valueOf(5438));
            car.__setDaoSession(MainApplication.getDaoSession("JX2"));
            carStatus = new CarStatus(5438L);
        }
        initStyle();
    }

    /**
     * Applies the stored interface style. Styles 1 and 2 swap the background, hide the custom
     * button block and enable the pager. Style 3 shows the button block and freezes the pager so
     * the buttons take the input. Any other value skips the layout changes but still redraws the
     * car.
     */
    private void initStyle() {
        switch (SharedPref.getInterfaceStyle()) {
            case 1:
                rl_CarView.setBackgroundResource(R.drawable.img_car_view_bg_2);
                ll_state_hint.setBackgroundResource(R.color.transparent);
                rl_car_view_bg.setVisibility(View.GONE);
                ll_custom_style.setVisibility(View.GONE);
                ifCarOnline();
                break;
            case 2:
                rl_CarView.setBackgroundResource(R.drawable.img_car_view_bg_3);
                ll_state_hint.setBackgroundResource(R.color.transparent);
                rl_car_view_bg.setVisibility(View.GONE);
                ll_custom_style.setVisibility(View.GONE);
                ifCarOnline();
                break;
            case 3:
                rl_CarView.setBackgroundResource(R.drawable.img_car_view_bg_4);
                ll_state_hint.setBackgroundResource(R.color.car_state_hint_bg);
                rl_car_view_bg.setVisibility(View.VISIBLE);
                ll_custom_style.setVisibility(View.VISIBLE);
                ifCarOnline2();
                break;
        }
        carView.refreshStateImage(car);
    }

    /**
     * Only ever enables input, and only when the network is up; otherwise the disabled state set
     * by setCarOfflineStatue stays.
     */
    private void ifCarOnline() {
        if (ControlCarDataCenter.isNetAvailable()) {
            viewpager.setCanClick(true);
            viewpager.setCanScroll(true);
        }
    }

    /**
     * The opposite of ifCarOnline for style 3: the pager is frozen and the buttons are enabled,
     * again only when the network is up.
     */
    private void ifCarOnline2() {
        if (ControlCarDataCenter.isNetAvailable()) {
            viewpager.setCanClick(false);
            viewpager.setCanScroll(false);
            setStyleClickable(true);
        }
    }

    @Click({ R.id.open_lock,R.id.close_lock,R.id.open_start,R.id.close_engine,R.id.open_look, R.id.open_window,
            R.id.open_trunk, R.id.close_window, R.id.close_trunk, R.id.ll_setting })
    protected void click(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_setting:
                if (SharedPref.getSelectedCarUserId() == SharedPref.getUserId()) {//车主
                    Intent intent = new Intent(getActivity(), CarManageActivity_.class);
                    startActivity(intent);
                } else {
                    Toast.showShort(R.string.for_owner_operation_only);
                }
                break;
            default:
                // These flags are static on the panel classes, so one click resets them for every
                // panel instance.
                ControlCarPanelFragmentOne.isFirstStyleClick = true;
                ControlCarPanelFragmentTwo.isFirstStyleClick = true;
                EventBus.getDefault().post(new UIEvent.ControlCarStyle(id));
                break;
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The car view and the linking animation are stopped with the view, since linkAnimation is
		// the drawable of ivLinking from this view.
		carView.terminate();
		if (linkAnimation != null) {
			linkAnimation.stop();
		}
	}
	
	@AfterViews
	void initView()
	{
        // The set built below moves from 3% above to 8% below its start, relative to the parent,
        // over 900 ms and reverses without end. It fades alpha between 1 and 0.2 in step.
        Animation jumpSet = AnimationUtils.loadAnimation(getActivity(),R.anim.jump_up_dowm);
        jumpSet.setRepeatCount(Animation.INFINITE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -0.03f,
                Animation.RELATIVE_TO_PARENT, 0.08f);
        translateAnimation.setDuration(900);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(translateAnimation);
        AlphaAnimation alpha = new AlphaAnimation(1, 0.2f);
        alpha.setDuration(900);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        set.addAnimation(alpha);
        // The tag records whether the arrow is hidden for the last page. It must hold a Boolean
        // before the first touch, because the touch listener casts and unboxes it.
        arrow_up_dowble.setTag(false);
        // A limit of 4 keeps all four pages attached, so jumping between the copies below does not
        // tear fragments down.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pages are Two, One, Two, One. Landing on 0 jumps without animation to 2, and
                // landing on 3 jumps to 1, so the outer pages act as wrap-around copies and
                // swiping appears endless.
                if (position == 0)
                    viewpager.setCurrentItem(2, false);
                else if (position ==3)
                    viewpager.setCurrentItem(1, false);

                // Position 1 gives (1 + 1) % 2 = 0 and lights the first dot; position 2 gives 1
                // and lights the second. Positions 0 and 3 redirect first and end on these.
                switch ((position + 1) % 2) {
                    case 0:
                        control_indicator_first.setImageResource(R.drawable.check_question_activatedi);
                        control_indicator_second.setImageResource(R.drawable.check_question_point);
                        break;
                    case 1:
                        control_indicator_first.setImageResource(R.drawable.check_question_point);
                        control_indicator_second.setImageResource(R.drawable.check_question_activatedi);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pages are rebuilt only when scrolling settles, so fragments are not replaced in
                // the middle of a swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    refreshPanel();
            }
        });
        // getItem returns these same four instances every time it is asked, so a rebuild hands the
        // pager the same objects again.
        final Fragment fragments[] = new Fragment[] { ControlCarPanelFragmentTwo_.builder().build(),
                ControlCarPanelFragmentOne_.builder().build(), ControlCarPanelFragmentTwo_.builder().build(),
                ControlCarPanelFragmentOne_.builder().build()};
        viewAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public int getItemPosition(Object object) {
                // The super result is discarded. Answering POSITION_NONE marks every page as
                // changed whenever the adapter is set again.
                super.getItemPosition(object);
                return POSITION_NONE;
            }

            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }
        };

		// Hides the up-arrow while dragging and restores it on release or cancel, unless the tag
		// says the last page is showing. Returning false leaves the touch to the pager.
		viewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        arrow_up_dowble.setImageDrawable(null);
                        break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
                        if (!(Boolean) arrow_up_dowble.getTag()) {
                            arrow_up_dowble.setImageResource(R.drawable.arrow_up_double);
                        }
						break;
					default:
						break;
				}
				return false;
			}
		});
		// The page indicator gets its own listener (pageChangeListener), separate from the pager
		// listener above.
		indicator.setOnPageChangeListener(pageChangeListener);
		setAdapter();
        // Starts on page 1, the first real page, so page 0 stays available as the wrap-around
        // copy.
        viewpager.setCurrentItem(1, false);
        // With a car already stored as selected, the selection event is passed straight to its
        // handler to load the status and start connecting.
        if (SharedPref.getShareSelectCarId() != 0) {
            onEventMainThread(new MainViewEvent.MainSelectACar(CarDBHelp.getInstance().getCar(SharedPref
                    .getShareSelectCarId())));
        }
	}

	private ControlCarPanelFragmentOne fragmentOne;
    private ControlCarPanelFragmentTwo fragmentTwo;

	/**
	 * Creates the panel on the first call and returns the same one afterwards.
	 */
	public ControlCarPanelFragmentOne getFragmentOne() {
		if (fragmentOne == null) {
			fragmentOne = ControlCarPanelFragmentOne_.builder().build();
		}
		return fragmentOne;
	}

    public ControlCarPanelFragmentOne getFragmentTwo() {
        if (fragmentTwo == null) {
            fragmentTwo = ControlCarPanelFragmentTwo_.builder().build();
        }
        return fragmentTwo;
    }


	/**
	 * Filled by getData; updateCarStatus passes each refreshed status to every entry.
	 */
	private List<ControlCarPanelFragment> mViews = new ArrayList<ControlCarPanelFragment>();

	/**
	 * Setting the same adapter again is how refreshPanel forces new pages.
	 */
	protected void setAdapter() {
        viewpager.setAdapter(viewAdapter);
	}

	private void getData() {
		for (int imgId : mType) {
			// Each panel is built with one entry of mType as its type; a type of 1 yields the
			// first panel.
			ControlCarPanelFragment carPanel = ControlCarPanelFragment_.builder().type(imgId).build();
			mViews.add(carPanel);
		}
	}
    @Click(R.id.btnRelink)
    void relink() {
        if (car != null && car.getDid() != 0 && SharedPref.getShareSelectCarId() != 0) {
            EventBus.getDefault().post(new MainViewEvent.MainSelectACar(car));
        } else if (SharedPref.getShareSelectCarId() == 0) {
            showSeletedCar();
        }
    }

    /**
     * Prompts only when the user has at least one car in the local database and the stored
     * selection is 0 or less. The dialog ignores back and outside touches, and its single button
     * posts MainOpenCarListSlideMenu. It shares mSelectedCarDialog with the TurnOverCarReturn
     * handler, so whichever runs first builds it.
     */
    private void showSeletedCar() {
        List<Car> arrCars = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
        if (arrCars != null && arrCars.size() > 0 && SharedPref.getShareSelectCarId() <= 0) {
            if (mSelectedCarDialog == null) {
                mSelectedCarDialog = DialogTools.createJXDialog(getActivity(),
                        1,
                        getString(R.string.hint),
                        getString(R.string.no_selected_car),
                        getString(R.string.selecte_car),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel();
                                EventBus.getDefault().post(new MainViewEvent.MainOpenCarListSlideMenu());
                            }
                        });
                mSelectedCarDialog.setCancelable(false);
                mSelectedCarDialog.setCanceledOnTouchOutside(false);
            }
            if (!mSelectedCarDialog.isShowing()) {
                mSelectedCarDialog.show();
            }
        }
    }

    private Car updateCar() {
        // Simulation mode and a null car skip the reload and return car unchanged, so the
        // in-memory simulated status survives refreshes.
        if (car != null && !Constant.SIMULATION) {
            car = presenter.getCar(car.getCid());
            // The car keeps the status object it resolved first, and a cloud reply is stored as a
            // new one, so the stored status is handed to the car.
            if (CarStatusDBHelp.getInstance().checkCarStatus(car.getCid())) {
                car.setCarStatus(CarStatusDBHelp.getInstance().getCarStatus(car.getCid()));
            }
        }
        return car;
    }

    /**
     * Central refresh after any status change. It reloads the car, redraws its image, fills the
     * labels, enables input, updates mViews, rebuilds the pages and clears the retry state.
     */
    private void updateCarStatus() {
        updateCar();
        carView.refreshStateImage(car);
		// A missing status, or one whose cid is 0, counts as empty, and the else branch writes
		// placeholders for every label.
		if (car != null && car.getCarStatus() != null && car.getCarStatus().getCid() != 0) {
			tvFuel.setText(getString(R.string.litre, "" + car.getCarStatus().getOilbox()));
            tvTemperature.setText(getString(R.string.degree, "" + car.getCarStatus().getTemperature()));
			CarStatus car_Status = car.getCarStatus();
			// Each flag maps 0 to the closed text and any other value to the open text; for
			// example, lockstatus 1 gives the lock-open label.
			if (car_Status != null&&car_Status.getLockstatus()==0) {
				tx_lock.setText("车锁已关");
			} else {
				tx_lock.setText("车锁已开");
			}
			if(car_Status != null&&car_Status.getTrunkstatus()==0){
				tx_trunk.setText("后备箱已关");
			}else{
				tx_trunk.setText("后备箱已开");
			}
			if(car_Status != null&&car_Status.getRev()==0){
				tx_engine.setText("引擎已关");
			}else{
				tx_engine.setText("引擎已开");
			}
			if(car_Status != null&&car_Status.getWinstatus()==0){
				tx_window.setText("车窗已关");
			}else{
				tx_window.setText("车窗已开");
			}
            // Enables whichever input the current style uses. The placeholder branch leaves input
            // as setCarOfflineStatue left it.
            if (SharedPref.getInterfaceStyle() != 3) {
                viewpager.setCanClick(true);
                viewpager.setCanScroll(true);
            } else {
                setStyleClickable(true);
            }
		} else {
            tvFuel.setText(getString(R.string.litre, "--"));
            tvTemperature.setText(getString(R.string.degree, "--"));
			tx_lock.setText("车锁未知");
			tx_engine.setText("引擎未知");
			tx_trunk.setText("后备箱未知");
			tx_window.setText("车窗未知");
		}
		// Only the panels in mViews get the status here; the paged fragments read it after
		// refreshPanel recreates them.
		if (mViews != null && car != null) {
			for (int i = 0; i < mViews.size(); i++) {
				mViews.get(i).setCarStatu(car.getCarStatus());
			}
		}
		if (viewpager != null) {
			refreshPanel();
		}
		// A fresh status answers any pending timeout, so the retry dialog is dismissed and the
		// timeout count is reset.
		if (retryDialog != null) {
			retryDialog.dismiss();
		}
		lastCmdCount = 0;
        if (car != null) {
            // Static field, so every ControlCarPanelFragmentOne instance reads the latest status.
            ControlCarPanelFragmentOne.carStatus = car.getCarStatus();
        }
    }

    @Override
    public void getCarStatusReturn(boolean isSuccess) {
        // Labels are refreshed for both outcomes. On failure the screen turns offline only when
        // BLE is not connected, because a BLE link can still deliver status.
        updateCarStatus();
        if(isSuccess){
            // A successful fetch clears the mask and stops the linking animation started by
            // startConnetCar.
            maskOffline.setVisibility(View.GONE);
            if (linkAnimation != null) {
                linkAnimation.stop();
            }
        }else{
            if(!BleManager.isConnected()){
                setCarOfflineStatue();
            }
        }
    }

    @Override
	public void controlCarWindowReturn(boolean isSuccess, boolean isOpen) {
		if (isSuccess) {
			updateCarStatus();
		}
	}

	@Override
	public void controlCarDoorReturn(boolean isSuccess, boolean isOpen) {
		if (isSuccess) {
			updateCarStatus();
		}
	}

	@Override
	public void controlCarTrunkReturn(boolean isSuccess, boolean isOpen) {
		if (isSuccess) {
			updateCarStatus();
		}
	}

	@Override
	public void controlCarEngineReturn(boolean isSuccess, boolean isOpen) {
		if (isSuccess) {
			updateCarStatus();
		}
	}

    @Override
    public void restartCloudController(boolean isReStart) {
    }

    @Override
    public void closeCloudController(boolean isClose) {
    }

    @Override
	public void controlCarCombo(boolean isStart) {
		if (isStart) {
			updateCarStatus();
		}
	}    
    
/*
 * 手势控车
 */
   
	public void onEventMainThread(UIEvent.ControlCarGesture evt) {
		// Opens the gesture overlay for one command. These four views are shown together, and
		// gestureControlExit hides the same four.
		rl_gesture_control_title.setVisibility(View.VISIBLE);
		rl_control_car_gesture.setVisibility(View.VISIBLE);
		v_gesture_bg.setVisibility(View.VISIBLE);
		iv_gesture_bg.setVisibility(View.VISIBLE);
		gestureCmdId = evt.getId();
		tv_gesture_control_title.setText("请验证手势密码,执行『"+evt.getTitle()+"』");
		// This fragment becomes the password listener, so the drawn pattern arrives in
		// sendPassWord.
		cv_control_car_gesture.setSendPasswordEvent(this);
		gestureBgId = evt.getGestureId();
		setGestureBg(gestureBgId);
	}

	@SuppressLint("NewApi")
	private void setGestureBg(int gestureId) {
		switch (gestureId) {
		case 0:
			gestureBg = getResources().getDrawable(R.drawable.gesture_combine);
			break;
		case 1:
			gestureBg = getResources().getDrawable(R.drawable.gesture_engine);
			break;
		case 2:
			gestureBg = getResources().getDrawable(R.drawable.gesture_door);
			break;
		case 3:
			gestureBg = getResources().getDrawable(R.drawable.gesture_window);
			break;
		case 4:
			gestureBg = getResources().getDrawable(R.drawable.gesture_drunk);
			break;
		case 5:
			gestureBg = getResources().getDrawable(R.drawable.gesture_find_car);
			break;
		}
		iv_gesture_bg.setImageDrawable(gestureBg);

	}

	@Click({R.id.rl_gesture_control_title,R.id.v_gesture_cancel_rigrt,R.id.v_gesture_cancel_left})
	public void gestureControlExit() {
		rl_gesture_control_title.setVisibility(View.GONE);
		rl_control_car_gesture.setVisibility(View.GONE);
		v_gesture_bg.setVisibility(View.GONE);
		iv_gesture_bg.setVisibility(View.GONE);
	}

	@Override
	public void sendPassWord(String gesture) {
		// The stored password is compared with the SHA-256 hash of the drawn pattern string. A
		// match closes the overlay, resets the view with 0 and posts the stored command id back. A
		// mismatch marks the error and resets after waitTime.
		String shareGesturePassword = UserDBHelp.getInstance()
				.getUserGesturePassword(SharedPref.getUserId());
		if (shareGesturePassword.equals(EncryUtil.SHA256(gesture))) {
			gestureControlExit();
			cv_control_car_gesture.initAll(0, true);
			EventBus.getDefault().post(new UIEvent.ControlCarGestureBack(gestureCmdId));
		} else {
			cv_control_car_gesture.setError();
			cv_control_car_gesture.initAll(waitTime, true);
		}
	}

	public void onEventMainThread(UIEvent.ControlCarCmdEvent evt) {
		// Runs one control command by number. Commands 1-9, 20 and 21 either send to the presenter
		// and speak the request, or fake the reply in simulation. Commands 10, 15, 17, 18 and 19
		// always call the presenter, 11-14 ask the host to start an activity, 16 shows the OBD
		// popup, and unknown numbers do nothing.
		if(obdPopupWindow != null){
			obdPopupWindow.close();
		}
		// Kept so the timeout dialog's retry button can replay the same command through this
		// handler.
		lastClickCmd = evt.getCmd();
		switch (evt.getCmd()) {
		case 1:
			if (!Constant.SIMULATION) {
				// Real mode: an open request passes 15 and a close passes 0. Door, trunk, engine,
				// alarm and the repair switchers follow the same pattern.
				presenter.controlWindow(15);
				MainApplication.getTTS().speak(getString(R.string.open_window_req));
			} else {
                // Simulation: a reply with status 1 is built with the cmd a real send would use.
                // The local status changes first, so the refresh shows the new state. After
                // SIMULATION_DIALOG_TIME the reply goes to presenter.onEventMainThread as if it
                // came from the network. This needs car and carStatus from initData.
                final ControlCarWindowResp data = new ControlCarWindowResp();
                data.setStatus(1);
                data.setCmd(15);
				final RpcNetEvent.ControlCarWindowReturn resp = new RpcNetEvent.ControlCarWindowReturn(data);
				carStatus.setWinstatus(1);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .open_window_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.open_window_req));
                // The Handler binds to the main looper here, so the delayed reply and
                // closeLoadDialog also run on the main thread.
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 2:
			if (!Constant.SIMULATION) {
				presenter.controlWindow(0);
				MainApplication.getTTS().speak(getString(R.string.close_window_req));
			} else {
                final ControlCarWindowResp data = new ControlCarWindowResp();
                data.setStatus(1);
                data.setCmd(0);
				final RpcNetEvent.ControlCarWindowReturn resp = new RpcNetEvent.ControlCarWindowReturn(data);
				carStatus.setWinstatus(0);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .close_window_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.close_window_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 3:
			if (!Constant.SIMULATION) {
				presenter.controlDoor(15);
                Log_2.e("开门", "开始");
				TTSUtils.get().speak(getString(R.string.open_door_req));
                Log_2.e("开门", "结束");
			} else {
				final ControlCarDoorResp data = new ControlCarDoorResp();
				data.setStatus(1);
				data.setCmd(15);
				final RpcNetEvent.ControlCarDoorReturn resp = new RpcNetEvent.ControlCarDoorReturn(data);
				carStatus.setLockstatus(1);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .open_door_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.open_door_req));
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 4:
			if (!Constant.SIMULATION) {
				presenter.controlDoor(0);
				MainApplication.getTTS().speak(getString(R.string.close_door_req));
			} else {
				final ControlCarDoorResp data = new ControlCarDoorResp();
				data.setStatus(1);
				data.setCmd(0);
				final RpcNetEvent.ControlCarDoorReturn resp = new RpcNetEvent.ControlCarDoorReturn(data);
				carStatus.setLockstatus(0);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .close_door_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.close_door_req));
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 5:
			if (!Constant.SIMULATION) {
				presenter.controlTrunk(15);
				MainApplication.getTTS().speak(getString(R.string.open_trunk_req));
			} else {
                final ControlCarTrunkResp data = new ControlCarTrunkResp();
                data.setStatus(1);
                data.setCmd(15);
				final RpcNetEvent.ControlCarTrunkReturn resp = new RpcNetEvent.ControlCarTrunkReturn(data);
				carStatus.setTrunkstatus(1);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .open_trunk_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.open_trunk_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 6:
			if (!Constant.SIMULATION) {
				// The type is read from the car stored under the current selection id, not from
				// the field car.
				String type = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getType();
				String tips;
				// 该车型不支持远程关后备箱
				if(StringUtil.isEmpty(type)||(!type.equals("奔驰"))){
					tips = getString(R.string.close_trunk_req);
					presenter.controlTrunk(0);
				}else{
					tips = getString(R.string.not_support_hint);
                    CustomDialog.createIKnowDialog(getActivity(), getString(R.string.not_support_hint)).show();
				}
				MainApplication.getTTS().speak(tips);
			} else {
                final ControlCarTrunkResp data = new ControlCarTrunkResp();
                data.setStatus(1);
                data.setCmd(0);
				final RpcNetEvent.ControlCarTrunkReturn resp = new RpcNetEvent.ControlCarTrunkReturn(data);
				carStatus.setTrunkstatus(0);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .close_trunk_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.close_trunk_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 7:
			if (!Constant.SIMULATION) {
				presenter.controlEngine(15);
				MainApplication.getTTS().speak(getString(R.string.open_engine_req));
			} else {
                final ControlCarEngineResp data = new ControlCarEngineResp();
                // Engine replies also carry rev, set here to match the requested engine state.
                data.setRev(1);
                data.setStatus(1);
                data.setCmd(15);
				final RpcNetEvent.ControlCarEngineReturn resp = new RpcNetEvent.ControlCarEngineReturn(data);
				carStatus.setRev(1);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .open_engine_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.open_engine_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 8:
			if (!Constant.SIMULATION) {
				presenter.controlEngine(0);
				MainApplication.getTTS().speak(getString(R.string.close_engine_req));
			} else {
                final ControlCarEngineResp data = new ControlCarEngineResp();
                data.setRev(0);
                data.setStatus(1);
                data.setCmd(0);
				final RpcNetEvent.ControlCarEngineReturn resp = new RpcNetEvent.ControlCarEngineReturn(data);
				carStatus.setRev(0);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .close_engine_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.close_engine_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 9:
			if (!Constant.SIMULATION) {
				presenter.controlAlarm(15);
				MainApplication.getTTS().speak(getString(R.string.find_car_req));
			} else {
                // The find-car simulation changes no status field; only the reply is replayed.
                final ControlCarAlarmResp data = new ControlCarAlarmResp();
                data.setStatus(1);
                data.setCmd(15);
				final RpcNetEvent.ControlCarAlarmReturn resp = new RpcNetEvent.ControlCarAlarmReturn(data);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .find_car_req));
				MainApplication.getTTS().sayForSimulation(getString(R.string.find_car_req));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 10:
			// No simulation branch: in simulation mode this still goes to the presenter.
			presenter.controlAlarm(0);
			break;
		case 11:
			// Activity starts go out as MainStartActivityEvent so the host opens them.
			EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), SOSActivity_
                    .class)));
			break;
		case 12:
			EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(),
                    CarInsuranceActivity_.class)));
			break;
		case 13:
			EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), DesignatedDriverActivity_
                    .class)));
			break;
		case 14:
			EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), CarAllocationActivity_
                    .class)));
			break;
		case 15:
			presenter.restartController();
			break;

		case 16:
            // The popup is created once and shown anchored to rlMain.
            if(obdPopupWindow == null){
            	obdPopupWindow = ControlCarOBDPopupWindow_.build(getActivity());
            }
            obdPopupWindow.show(rlMain);
			break;
		case 17:
			presenter.controlRepaireSwitchers((byte) 15);
			break;
		case 18:
			presenter.controlRepaireSwitchers((byte) 0);
			break;
		case 19:
			presenter.closeController();
			break;
		case 20:
			if (!Constant.SIMULATION) {
				presenter.controlComboStart();
				// The combine flag is stored as soon as the request is sent, before any reply
				// arrives, in both real and simulated modes.
				SharedPref.setIsCombineStart(true);
				MainApplication.getTTS().speak(getString(R.string.open_engine_and_door));
			} else {
				SharedPref.setIsCombineStart(true);
                final ControlCarGroupCmdResp data = new ControlCarGroupCmdResp();
                // The fake group reply sets all three status entries to 1, and its lockstate
                // follows the request.
                data.setStatus(new int[] {1, 1, 1});
                data.setLockstate(1);
				final RpcNetEvent.CarControlGroupCmdReturn resp = new RpcNetEvent.CarControlGroupCmdReturn(data, true);
				carStatus.setRev(1);
				carStatus.setLockstatus(1);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .open_engine_and_door));
				MainApplication.getTTS().sayForSimulation(getString(R.string.open_engine_and_door));
                Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		case 21:
			if (!Constant.SIMULATION) {
				presenter.controlComboStop();
				SharedPref.setIsCombineStart(false);
				MainApplication.getTTS().speak(getString(R.string.close_engine_and_door));
			} else {
				SharedPref.setIsCombineStart(false);
                final ControlCarGroupCmdResp data = new ControlCarGroupCmdResp();
                data.setLockstate(0);
                data.setStatus(new int[] {1, 1, 1});
				final RpcNetEvent.CarControlGroupCmdReturn resp = new RpcNetEvent.CarControlGroupCmdReturn(data, true);
				carStatus.setRev(0);
				carStatus.setLockstatus(0);
				car.setCarStatus(carStatus);
                ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), getString(R.string
                        .close_engine_and_door));
				MainApplication.getTTS().sayForSimulation(getString(R.string.close_engine_and_door));
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
						presenter.onEventMainThread(resp);
					}
				}, SIMULATION_DIALOG_TIME);
			}
            break;
		default:
			break;
		}
	}

                                                                                                                                  
	/*
	 * 更换汽车
	 */

    public void onEventMainThread(MainViewEvent.MainSelectACar evt) {
        // Handles a car choice. The car is stored and its status requested. If the user has no
        // cars or no stored selection, the select-car dialog appears. A car with did 0 or less
        // asks the user to switch car. Otherwise a state of 110 shows a frozen-car dialog and the
        // connection step follows.
        if (evt.getCar() != null) {
            this.car = evt.getCar();
            presenter.getCarStatus(car);
            List<Car> arrCars = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
            if (arrCars != null && arrCars.size() > 0 && SharedPref.getShareSelectCarId() > 0) {
                if (evt.getCar().getDid() <= 0) {
                    // 如果选中的车,没有车主的did弹出请更换车辆的对话框
                    if (mSwichCarDialog == null) {
                        mSwichCarDialog = CustomDialog.createSwichCarDialog(getActivity());
                    }
                    mSwichCarDialog.show();
                } else {
                    if (car != null && car.getState() == 110) {
                        // Owners get the frozen-car dialog built with the car id; other users get
                        // a notice to contact the owner. Both dialogs are cached after the first
                        // build.
                        if (car.getIsOwner()) {
                            if (mFreezeCarDilaog == null) {
                                mFreezeCarDilaog = CustomDialog.createCarIsFreezeDialog(getActivity(), car.getCid());
                            }
                            mFreezeCarDilaog.show();
                        } else {
                            if (mFreezeIKnow == null) {
                                mFreezeIKnow = CustomDialog.createIKnowDialog(getActivity(), getString(R.string
                                        .car_is_freeze_contact_owner));
                            }
                            mFreezeIKnow.show();
                        }
                    }
                    // States are compared by mIndex. Any state ordered before SHAKEHANDSSUCCESS
                    // counts as not linked. At or past it BLE already serves the car and nothing
                    // more happens here.
                    if (BleManager.getInstance().getConnectState().mIndex < BleState.SHAKEHANDSSUCCESS
                            .mIndex) {
                        // Linking needs both an RPC connection and a login; without either, the
                        // screen goes offline.
                        if (RpcManager.getInstance().isConnect() && LoginDataCenter.getInstance().isLogin()) {
                            startConnetCar();
                        } else {
                            setCarOfflineStatue();
                        }
                    }
                }
            } else {
                CustomDialog.createPleseSelectCarDialog(getActivity()).show();
            }
        }
    }

    private void startConnetCar() {
        // Shows the mask with the linking view and animation, hides the relink button and rebuilds
        // the pages.
        maskOffline.setVisibility(View.VISIBLE);
        llViewLinking.setVisibility(View.VISIBLE);
        // TimeRegularCallManager is handed timeOurtRunnable with 45000 as its first timing
        // argument. When it fires, the linking view gives way to the relink button.
        TimeRegularCallManager.getInstance().addCall(timeOurtRunnable, 45000, 1, -1, false);
        btnRelink.setVisibility(View.GONE);
        // The cast requires ivLinking's drawable to be an AnimationDrawable; the field keeps it so
        // other handlers can stop it.
        linkAnimation = (AnimationDrawable)ivLinking.getDrawable();
        linkAnimation.start();
        refreshPanel();
    }

	private AnimationDrawable linkAnimation;

	private Runnable timeOurtRunnable = new Runnable() {
		@Override
		public void run() {
			setLlViewLinkingGone();
		}
	};

	@UiThread
	void setLlViewLinkingGone() {
		btnRelink.setVisibility(View.VISIBLE);
		llViewLinking.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds every page and keeps the position. Because getItemPosition answers POSITION_NONE,
	 * setting the adapter again recreates the fragments so they read the latest status. The saved
	 * index then restores the page.
	 */
	private void refreshPanel() {
		int temp = viewpager.getCurrentItem();
		viewpager.removeAllViews();
		setAdapter();
		viewpager.setCurrentItem(temp);
	}
    
    
	@UiThread
	void setCarOfflineStatue() {
		if (!Constant.SIMULATION) {
			maskOffline.setVisibility(View.VISIBLE);
			llViewLinking.setVisibility(View.GONE);
			btnRelink.setVisibility(View.VISIBLE);
            tvFuel.setText(getString(R.string.litre, "--"));
            tvTemperature.setText(getString(R.string.degree, "--"));
			tx_trunk.setText("后备箱未知");
			tx_engine.setText("引擎未知");
			tx_lock.setText("车锁未知");
			tx_window.setText("车窗未知");
			refreshPanel();
            viewpager.setCanClick(false);
            viewpager.setCanScroll(false);
            setStyleClickable(false);
		}
	}
	

	public synchronized void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn result) {
		// After a password login the car list is requested again. Its reply arrives as
		// GetCarReturn, which may prompt for a car.
		RpcSendManager.getInstance().ContrlCarModul().getCars(SharedPref.getUserId(),null);
		Log_2.e("车控页面账号密码登录返回", ""+SharedPref.getUserIdForLogin());
	}

	public synchronized void onEventMainThread(RpcNetEvent.ExitLoginReturn result) {
		// Logout is handled like a failed status fetch: labels refresh and, without BLE, the
		// screen goes offline.
		if (!Constant.SIMULATION) {
			getCarStatusReturn(false);
		}
	}

	/**
	 * 获取车辆动作未响应/rpc获取车辆状态未返回
	 */
	private int lastCmdCount = 0;
	/**
	 * Last command number from ControlCarCmdEvent, 0 before any arrives; the retry button replays
	 * it. lastCmdCount above counts timeouts since the last status refresh.
	 */
	private int lastClickCmd = 0;

	public void onEventMainThread(MainViewEvent.NetWorkTimeOut evt) {
		// A status-query timeout turns the screen offline only when BLE is in DEFAULT, since a
		// live BLE link can still report.
		if (evt.cmd == Command.JX.Query.CMD_QUERY_STATUS) {
			if (BleManager.getInstance().getConnectState() == BleState.DEFAULT) {
				setCarOfflineStatue();
			}
		}
		int cmd = evt.cmd;
		// Only timeouts of the six control commands reach the retry dialog; each one shows it and
		// increments lastCmdCount.
		if (cmd != 0 && (cmd == Command.JX.Engine.CMD_ENGINE || cmd == Command.JX.Door.CMD_DOOR
				|| cmd == Command.JX.Window.CMD_WINDOW || cmd == Command.JX.Trunk.CMD_TRUNK
				|| cmd == Command.JX.Combine.CMD_COMBINE || cmd == Command.JX.Alarm.CMD_ALARM)) {
			if (retryDialog == null) {
				retryDialog = DialogTools.createJXDialog(getActivity(),
						3, getString(R.string.request_timeout),
						getString(R.string.action_no_response), getString(R.string.retry),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Retry replays lastClickCmd through the normal command handler,
								// so speech and simulation behave as on the first send.
								UIEvent.ControlCarCmdEvent evt = new UIEvent.ControlCarCmdEvent(
										lastClickCmd);
								onEventMainThread(evt);
								dialogInterface.cancel();
							}
						}, getString(R.string.retry_later),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.cancel();
							}
						});
			}
			retryDialog.show();
			lastCmdCount++;
			if (evt.cmd == Command.JX.Query.CMD_QUERY_STATUS
					&& BleManager.getInstance().getConnectState() == BleState.DEFAULT) {// get car status no response
				setCarOfflineStatue();
			}
		}
	}

	/**
	 * 车控错误返回码
	 */
	public void onEventMainThread(RpcNetErrorEvent.GetRpcCarControlError evt) {
		// Maps the controller's error code to a message, logs it, shows it in a dialog and speaks
		// it. Codes without a case get the generic text with the code in hex; for example, 255
		// gives the unknown-failure text followed by (0xff).
		String errorString = "";
		switch (evt.errInt) {
		case 0:
			errorString = getString(R.string.control_car_com_fail);
			break;
		case 2:
			errorString = getString(R.string.control_car_com_fail_execute);
			break;
		case 19:
			errorString = getString(R.string.control_car_com_notfind);
			break;
		case 20:
			errorString = getString(R.string.control_car_switch_open);
			break;
		case 21:
			errorString = getString(R.string.engine_starting_fail_resq);
			break;
		case 22:
			errorString = getString(R.string.car_running_fail_resq);
			break;
		case 23:
			errorString = getString(R.string.engine_close_fail_resq);
			break;
		case 24:
			errorString = getString(R.string.door_not_close_fail_resq);
			break;
		case 25:
			errorString = getString(R.string.engine_hood_open_failr_resq);
			break;
		case 26:
			errorString = getString(R.string.door_not_lock_fail_resq);
			break;
		case 27:
			errorString = getString(R.string.window_not_close_fail_resq);
			break;
		case 28:
			errorString = getString(R.string.igniter_not_open_fail_resq);
			break;
		case 29:
			errorString = getString(R.string.control_car_key_on_car);
			break;

		case 48:
			errorString = getString(R.string.control_car_dst_id_error);
			break;
		case 49:
			errorString = getString(R.string.control_car_no_service_id);
			break;
		case 50:
			errorString = getString(R.string.control_invalit_uds_length);
			break;
		case 51:
			errorString = getString(R.string.control_checksum_error);
			break;
		case 52:
			errorString = getString(R.string.control_sign_verify_error);
			break;
		case 53:
			errorString = getString(R.string.control_imei_verify_error);
			break;
		case 54:
			errorString = getString(R.string.control_unauthorized_srcid);
			break;
		case 55:
			errorString = getString(R.string.control_aes_decrypt_error);
			break;
		case 80:
			errorString = getString(R.string.control_voltage_range_error);
			break;

		case 240:
			errorString = getString(R.string.control_car_k_noresponse);
			break;
		case 241:
			errorString = getString(R.string.control_car_can_noresponse);
			break;
		case 242:
			errorString = getString(R.string.voltage_too_low_fail_resq);
			break;
		case 243:
			errorString = getString(R.string.obd_mode_isrun_noaction);
			break;
		case 244:
			errorString = getString(R.string.control_car_key_verify_fail);
			break;
		default:
			errorString = getString(R.string.unknown_fail_resq) + "(0x"
					+ Integer.toHexString(evt.errInt) + ")";
			break;
		}
		Log_2.e("车控错误返回", "cmd:" + evt.errInt + "--" + errorString);
        CustomDialog.createIKnowDialog(getActivity(), errorString).show();
		MainApplication.getTTS().say(errorString);
	}

	public void onEventMainThread(RpcNetEvent.WakeUpCloudControllerReturn evt) {
		// tmpDialog is set only after a forced-sleep status. A wake-up reply with status 1 closes
		// it, and any other status shows it again; with no such dialog the reply is ignored.
		if (tmpDialog != null) {
			if (evt.getData().getStatus() == 1) {
				tmpDialog.cancel();
			} else {
				tmpDialog.show();
			}
		}
	}

	public void onEventMainThread(RpcNetEvent.CloseCloudControllerReturn evt) {
		// Closes the same dialog only for a reply with cmd 0 and status 1; a null payload is
		// ignored.
		ControlDevCloseResp data = evt.getData();
		if (data != null && data.getCmd() == 0 && data.getStatus() == 1) {
			if (tmpDialog != null) {
				tmpDialog.cancel();
			}
		}
	}

	public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn result) {
		// A token login result closes a showing select-car dialog; the instance stays built for
		// reuse.
		if (mSelectedCarDialog != null && mSelectedCarDialog.isShowing()) {
			mSelectedCarDialog.cancel();
		}
	}

    public void onEventMainThread(RpcNetEvent.GetCarReturn event) {
        // Prompts for a car after the list arrives, unless the car-list menu is open.
        if (!Constant.isCarListMenuOpen) {
            Log_2.e("车控页面", "弹出选择车辆对话框");
            showSeletedCar();
        }
    }

    /*
     * 车辆控制权转移
     */
    public void onEventMainThread(RpcNetEvent.TurnOverCarReturn evt) {
        // Only a transfer of the permanently selected car prompts. It uses the same dialog as
        // showSeletedCar, without that method's car-count check.
        if (evt.getCarId() == SharedPref.getPermanentSelectCarId()) {
            if (mSelectedCarDialog == null) {
                mSelectedCarDialog = DialogTools.createJXDialog(getActivity(),
                        1,
                        getString(R.string.hint),
                        getString(R.string.no_selected_car),
                        getString(R.string.selecte_car),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel();
                                EventBus.getDefault().post(new MainViewEvent.MainOpenCarListSlideMenu());
                            }
                        });
                mSelectedCarDialog.setCancelable(false);
                mSelectedCarDialog.setCanceledOnTouchOutside(false);
            }
            if (!mSelectedCarDialog.isShowing()) {
                mSelectedCarDialog.show();
            }
        }
    }

    public void onEventMainThread(RpcNetEvent.ConnectClose result) {
        // A closed RPC link means offline only if BLE is also down.
        if (BleManager.getInstance().getConnectState() == BleState.DEFAULT) {
            setCarOfflineStatue();
        }
    }

    public void onEventMainThread(BleNetEvent.OnBleStateChange evt) {
        // Handshake or any later state hides the mask and stops the linking animation, except in
        // car transfer mode.
        if (!Constant.CAR_TRANSFER_MODE) {
            if (evt.state.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex) {
                maskOffline.setVisibility(View.GONE);
                if (linkAnimation != null) {
                    linkAnimation.stop();
                }
            }
        }
        // These three states redraw the car view. Only FIRSTGETCARSTATUS with CarStatus data also
        // refreshes the status and checks the sleep flag.
        if (evt.state == BleState.DEFAULT || evt.state == BleState.BLEDEVICECLOSE
                || evt.state == BleState.FIRSTGETCARSTATUS) {// 蓝牙关闭或首次获取车辆状态，更新状态
            if (evt.data != null && evt.state == BleState.FIRSTGETCARSTATUS
                    && evt.data instanceof CarStatus) {
                if (car == null) {
                    // A status can arrive before any car is selected, so the car is loaded by the
                    // status's cid.
                    car = CarDBHelp.getInstance().getCar(((CarStatus) evt.data).getCid());
                }
                updateCarStatus();
                CarStatus data = (CarStatus) evt.data;
                // A sleep flag equal to FORCE_SLEEP opens the device-close dialog.
                if (data.getSleep() == SleepFlag.FORCE_SLEEP.getFlag()) {
                    if (devCloseDialog == null) {
                        devCloseDialog = CustomDialog.createDeviceCloseDialog(getActivity());
                    }
                    // tmpDialog now points at this dialog, so later cloud-controller replies can
                    // close it or show it again.
                    tmpDialog = devCloseDialog;
                    devCloseDialog.show();
                }
            }
            carView.notifyUpdate();
        }
        // On DEFAULT, dialogs tied to the BLE link are closed. The screen goes offline only if the
        // network is also unavailable.
        if (evt.state == BleState.DEFAULT) {
            if (devCloseDialog != null) {
                devCloseDialog.cancel();
            }
            if (lowVagDialog != null) {
                lowVagDialog.cancel();
            }
            if (!ControlCarDataCenter.isNetAvailable()) {

                setCarOfflineStatue();
            }
        }
    }



    /**
     * Listener for the indicator. Even positions light the first dot and odd positions the second;
     * position 2 gives 2 % 2 = 0 and lights the first. On the last page, 3 for a count of 4, the
     * arrow is hidden and its tag set to true so releases do not bring it back; any other page
     * shows it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            switch (position % 2) {
                case 0:
                    control_indicator_first.setImageResource(R.drawable.check_question_activatedi);
                    control_indicator_second.setImageResource(R.drawable.check_question_point);
                    break;
                case 1:
                    control_indicator_first.setImageResource(R.drawable.check_question_point);
                    control_indicator_second.setImageResource(R.drawable.check_question_activatedi);
                    break;

                default:
                    break;
            }
            if (position == viewAdapter.getCount() - 1) {
                arrow_up_dowble.setTag(true);
                arrow_up_dowble.setImageDrawable(null);
            } else {
                arrow_up_dowble.setTag(false);
                arrow_up_dowble.setImageResource(R.drawable.arrow_up_double);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Page transformer driven by a page's offset from the centre. For a 400 px wide page: offset
     * -0.5 gives alpha 1 + 0.7 * -0.5 = 0.65 with no translation; offset 0.5 gives alpha 1 - 0.5 *
     * 0.5 = 0.75 and translationX 200. Beyond 1, alpha is 0.5 and translation stays width *
     * offset.
     */
    public class RotateDownPageTransformer implements ViewPager.PageTransformer {
        private float mRot;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                ViewHelper.setAlpha(view, 0);
                ViewHelper.setTranslationX(view, 0);

            } else if (position <= 1) { // [-1,1]
                // Left of centre, pages only fade and sit at zero translation on both axes.
                if (position < 0) {
                    ViewHelper.setAlpha(view, (float) (1 + 0.7 * position));
                    ViewHelper.setTranslationY(view, 0);
                    ViewHelper.setTranslationX(view, 0);
                } else {
                    ViewHelper.setAlpha(view, (float) (1 - 0.5 * position));
                    // Right of centre, pages shift right by their offset times their width while
                    // fading more slowly.
                    ViewHelper.setTranslationX(view, view.getWidth() * position);
                }
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                ViewHelper.setAlpha(view, 0.5f);
                ViewHelper.setTranslationX(view, view.getWidth() * position);
            }
        }
    }
}
