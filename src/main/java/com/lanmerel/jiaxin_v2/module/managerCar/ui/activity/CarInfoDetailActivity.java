/*
 * Shows one car's details in a list with a parallax header: the header holds the car picture, and
 * a single row holds the fields. Once the views exist, the row is filled from the local car record
 * and the server details are requested from CarInfoDetailPresenter. getCarDeviceDetailsReturn then
 * replaces the row and loads the portrait. Edits go to other screens or to
 * AmendCarDeviceInfoPresenter, and each amend reply triggers a new fetch. Every edit entry point
 * first checks isOwer and shows a toast when it is false. Scrolling fades in the action bar and
 * moves the change-picture button with the collapsing header.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.framework.base.BaseGetPicActivity;
import com.framework.util.DialogTools;
import com.framework.util.StringUtil;
import com.framework.util.TimeUtil;
import com.framework.util.Toast;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarInfoDetailPresenter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.JxDatePickerDialog;

import de.greenrobot.entity.Car;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_car_info_detail)
public class CarInfoDetailActivity extends BaseGetPicActivity implements CarInfoDetailPresenter.ICarInfoDetailView, AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView {
    /**
     * Fetches the car details and uploads a new picture. It is created in onCreate and destroyed
     * in onDestroy.
     */
    CarInfoDetailPresenter presenter;
    ParallaxRecyclerAdapter<GetCarDeviceDetailsResp> adapter;
    /**
     * This one list backs the adapter: the constructor, setData and getItemCountImpl all use it.
     * Changes to it appear only after notifyDataSetChanged.
     */
    List<GetCarDeviceDetailsResp> content = new ArrayList<>();
    /**
     * Taken from the inflated header inside createCardAdapter, so it stays null until initView has
     * run.
     */
    private SimpleDraweeView iv_pic;
    /**
     * Key for the local database lookup and for every presenter call on this screen.
     */
    @Extra("CarID")
    long carid;
    /**
     * Gates every edit action. When it is false, each action shows the
     * isnot_ower_cannot_modify_carinfo toast.
     */
    @Extra("SELECT_CAR_IS_OWER")
    boolean isOwer;

    AmendCarDeviceInfoPresenter amendPresenter;

    /**
     * Last mileage returned by the server. It prefills the mileage dialog only when it is greater
     * than zero.
     */
    private int mileage;
    /**
     * True when the local car record has a nonzero did. It blocks manual mileage edits and changes
     * how a zero mileage is shown.
     */
    boolean carCloudControler;
    @ViewById
    RelativeLayout rl_action_bar;

    @ViewById
    View v_mask;

    @ViewById
    ImageView iv_change_pic;

    @StringRes
    String year;

    @StringRes
    String month;

    /**
     * Size of the change-picture button, subtracted in the parallax margin calculation.
     */
    @DimensionRes
    float jx_car_chang_pic__btn_size;

    @DimensionRes(R.dimen.jx_button_horizontal_margin)
    float margin;

    @ViewById
    RecyclerView rv_main;
    @ViewById
    TextView tv_title;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new CarInfoDetailPresenter(this);
        presenter.create();

        amendPresenter = new AmendCarDeviceInfoPresenter(this);
        amendPresenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        amendPresenter.destroy();
    }

    /**
     * Request codes 0 and 2, used by setPlateNumber and setNote, fall through to the default
     * branch. Nothing is reloaded when those screens return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
        }
    }

    /**
     * Shows the picked bitmap right away, then uploads the file. The header image therefore
     * changes before the server confirms.
     */
    @Override
    protected void getFinalPhoto(Bitmap photo, File file) {
        iv_pic.setImageBitmap(photo);
        presenter.amendCarImage(carid, file);
    }

    @AfterViews
    void initView() {
        // The adapter must exist before content is changed and notifyDataSetChanged is called at
        // the end of this method.
        createCardAdapter(rv_main);
        Car car = CarDBHelp.getInstance().getCar(carid);

        // A nonzero did marks the car as cloud controlled. That flag is sent with the details
        // request and read by the mileage handlers.
        carCloudControler = car.getDid() != 0L;


        presenter.getCarDetailInfo(carid, carCloudControler);

        // Title and row are seeded from the local record, so license, portrait, brand and series
        // show before the server replies.
        tv_title.setText(car.getLicense());
        GetCarDeviceDetailsResp info = new GetCarDeviceDetailsResp();
        info.setLicense(car.getLicense());
        info.setProtrait(car.getPortrait());
        info.setBrand(car.getType());
        info.setSeries(car.getSeries());
        content.add(info);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.btn_back)
    void back() {
        finish();
    }

    @Click(R.id.iv_change_pic)
    void setCarPic() {
        if (isOwer) {
            openChoicePhotoPopupWindow(rv_main);
            // Records the header image size in the base-class fields photo_size_w and
            // photo_size_h. This happens after the choice popup is opened.
            photo_size_w = iv_pic.getWidth();
            photo_size_h = iv_pic.getHeight();
        } else {
            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
        }
    }

    /**
     * Opens the plate editor with request code 0.
     */
    void setPlateNumber() {
        if (isOwer) {
            Intent intent = new Intent(this, CarPlateNumberActivity_.class);
            intent.putExtra("CarID", carid);
            startActivityForResult(intent, 0);
        } else {
            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
        }
    }

    /**
     * Opens the brand editor without asking for a result.
     */
    void setBrandModels() {
        if (isOwer) {
            Intent intent = new Intent(this, CarInfoBrandTypeActivity_.class);
            intent.putExtra("CarID", carid);
            startActivity(intent);
        } else {
            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
        }
    }

    /**
     * Opens the note editor in MODE_NOTE with request code 2. The current remarks are passed as
     * the default only when content holds exactly one entry; otherwise an empty string is passed.
     */
    void setNote() {
        if (isOwer) {
            Intent intent = new Intent(this, CarInfoSettingForNoteOrBluethoothNameActivity_.class);
            intent.putExtra("mode", "MODE_NOTE");
            intent.putExtra("CarID", carid);
            intent.putExtra("defalutValue", content.size() == 1 ? content.get(0).getRemarks() : "");
            startActivityForResult(intent, 2);
        } else {
            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
        }
    }

    /**
     * Splits a month count into years and months and leaves out any zero part. For example, 14
     * gives 1 year and 2 months, 12 gives only 1 year, and 0 gives an empty string. A negative
     * total, such as -3, gives "-3" followed by the month text.
     */
    @UiThread
    void setTimeDate(JxDatePickerDialog dialog, int total) {

        dialog.setMsgText(getString(R.string.vehicles_in_road_of_time, new StringBuilder()
                .append(total / 12 == 0 ? "" : total / 12 + getString(R.string.year))
                .append(total % 12 == 0 ? "" : total % 12 + getString(R.string.month)).toString()));

    }

    //创建screnn adapter
    private void createCardAdapter(final RecyclerView recyclerView) {
        // Each bind sets new click listeners on the row, so the handlers always use the current
        // ViewHolder.
        adapter = new ParallaxRecyclerAdapter<GetCarDeviceDetailsResp>(content) {

            @Override
            public void onBindViewHolderImpl(final RecyclerView.ViewHolder viewHolder, final ParallaxRecyclerAdapter<GetCarDeviceDetailsResp> adapter, int position) {
                ((ViewHolder) viewHolder).rl_plate_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPlateNumber();
                    }
                });
                ((ViewHolder) viewHolder).ll_brand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBrandModels();
                    }
                });
                ((ViewHolder) viewHolder).rl_trip_distance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOwer) {
                            if (!carCloudControler) {
                                // Opens a numeric dialog in KM. It is prefilled with mileage only
                                // when that value is positive; otherwise it starts blank.
                                Dialog dialog = DialogTools.createJXEditDialog(CarInfoDetailActivity.this, getString(R.string.trip_distance),
                                        mileage > 0 ? mileage + "" : "", "KM", InputType.TYPE_CLASS_NUMBER, new JXEditDialog.OnPositiveButtonClickListener() {
                                            @Override
                                            public void onPsitive(Dialog builder, String content) {
                                                // Here content is the dialog text, not the list
                                                // field. An empty entry gets its own toast.
                                                if (!StringUtil.isEmpty(content)) {
                                                    try {
                                                        // Non-numeric or out-of-range text throws and shows
                                                        // mileage_setting_wrong. The local mileage shadows
                                                        // the field, which is not updated until the
                                                        // refetched details arrive.
                                                        int mileage = Integer.parseInt(content);
                                                        amendPresenter.amendMilestone(carid, mileage);
                                                        ((ViewHolder) viewHolder).tv_trip_distance.setText(content);
                                                    } catch (Exception e) {
                                                        Toast.showShort(R.string.mileage_setting_wrong);
                                                    }
                                                } else {
                                                    Toast.showShort(R.string.mileage_cannot_be_empty);
                                                }
                                            }
                                        });
                                dialog.show();
                            } else {
                                Toast.showShort(R.string.cannot_modify_mileage_for_cloudCar);
                            }
                        } else {
                            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
                        }
                    }
                });
                ((ViewHolder) viewHolder).rl_binding_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOwer) {
                            JxDatePickerDialog jxDatePickerDialog = DialogTools.createDatePickerDialog(CarInfoDetailActivity.this, getString(R.string.road_time), "", "", "", new JxDatePickerDialog.OntDatePickerListener() {
                                @Override
                                public void onPsitive(JxDatePickerDialog builder, int year, int moth) {
                                    Calendar calendar = Calendar.getInstance();
                                    // Calendar months are zero-based, hence moth - 1. The day is
                                    // forced to 1, and the time of day comes from getInstance. The
                                    // resulting milliseconds are sent as the start date.
                                    calendar.set(year, moth - 1, 1);
                                    amendPresenter.amendStartDate(carid, calendar.getTime().getTime());

                                }

                                @Override
                                public void onChange(JxDatePickerDialog builder, int year, int moth) {
                                    // Recomputes, on each picker change, the months between now
                                    // and the picked month. Example: if the current month is March
                                    // of year Y and the picker shows May of Y-1, then yearN is 1
                                    // and mothN is 3 - 5 = -2, so total is 10.
                                    if (builder != null) {
                                        Calendar calendar1 = Calendar.getInstance();
                                        calendar1.setTimeInMillis(TimeUtil.getCurrentTime());
                                        int yearN = calendar1.get(Calendar.YEAR) - year;
                                        int mothN = calendar1.get(Calendar.MONTH) + 1 - moth;
                                        int total = yearN * 12 + mothN;
                                        setTimeDate(builder, total);
                                    }
                                }
                            });
                            jxDatePickerDialog.show();
                        } else {
                            Toast.showLong(getActivity(), R.string.isnot_ower_cannot_modify_carinfo);
                        }
                    }
                });
                ((ViewHolder) viewHolder).rl_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNote();
                    }
                });


                ((ViewHolder) viewHolder).tv_plate_number.setText(adapter.getData().get(position).getLicense());
                ((ViewHolder) viewHolder).tv_brand_models.setText(adapter.getData().get(position).getSeries());
                ((ViewHolder) viewHolder).tv_year_style.setText(adapter.getData().get(position).getYear());
                ((ViewHolder) viewHolder).tv_engine_capacity.setText(adapter.getData().get(position).getEngine());

                // Zero mileage shows the unknown text only for cars that are not cloud controlled.
                // A cloud car with zero shows "0KM".
                int mileage = adapter.getData().get(position).getMilestone();
                ((ViewHolder) viewHolder).tv_trip_distance.setText((mileage == 0 && !carCloudControler)? getString(R.string.unknown):(mileage + "KM"));
                // Acttime is in months. Below zero shows unknown, and zero shows the too-short
                // text. From 12 upward it shows years plus leftover months: 27 gives 2 years and 3
                // months. Under 12 it shows months only.
                int timeMouth = adapter.getData().get(position).getActtime();
                String time = timeMouth < 0 ? getString(R.string.unknown) : (timeMouth == 0 ? getString(R.string.road_time_too_short) :
                        timeMouth >= 12 ? ((timeMouth / 12) + getString(R.string.year) + (timeMouth % 12) + getString(R.string.road_time_uint)) : (timeMouth % 12) + getString(R.string.road_time_uint));
                ((ViewHolder) viewHolder).tv_binding_time.setText(time);
                ((ViewHolder) viewHolder).tv_note.setText(adapter.getData().get(position).getRemarks());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter<GetCarDeviceDetailsResp> adapter, int viewType) {
                // Inflate the item layout and wrap it in a ViewHolder
                return new ViewHolder(CarInfoDetailActivity.this.getLayoutInflater().inflate(R.layout.managercar_view_car_info_detail, parent, false));
            }

            // Counts the field content. setData(content) makes this the same list the adapter
            // holds.
            @Override
            public int getItemCountImpl(ParallaxRecyclerAdapter<GetCarDeviceDetailsResp> adapter) {
                return content.size();
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated here so that iv_pic can be captured before it is handed to the
        // parallax adapter.
        View header_view = getLayoutInflater().inflate(R.layout.managercar_view_car_info_header, recyclerView, false);
        iv_pic = (SimpleDraweeView) header_view.findViewById(R.id.iv_pic);
        adapter.setParallaxHeader(header_view, recyclerView);

        adapter.setData(content);
        recyclerView.setAdapter(adapter);


        // The action bar alpha is 255 times percentage; 0.5 gives 127 after the int cast. The mask
        // is visible only while percentage is not above zero.
        adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
            @Override
            @SuppressLint("NewApi")
            public void onParallaxScroll(float percentage, float offset, View parallax) {
                rl_action_bar.setBackgroundColor(Color.argb((int) (255F * percentage), 54, 163, 217));
                if (percentage > 0) {
                    v_mask.setVisibility(View.GONE);

                } else {
                    v_mask.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_change_pic.getLayoutParams();
                // The top margin keeps the button one button size plus margin above the header's
                // visible bottom. Example: a 600 px header at percentage 0.5, with a 40 px button
                // and a 16 px margin, gives 300 - 56 = 244.
                params.setMargins(0, (int) ((iv_pic.getHeight() * (1.0f - percentage) - jx_car_chang_pic__btn_size - margin)), (int) margin, 0);
                iv_change_pic.setLayoutParams(params);

            }
        });
    }

    /**
     * Holds references to the row's views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_plate_number;
        TextView tv_plate_number;
        LinearLayout ll_brand;
        TextView tv_brand_models;
        TextView tv_year_style;
        TextView tv_engine_capacity;
        RelativeLayout rl_trip_distance;
        TextView tv_trip_distance;
        RelativeLayout rl_binding_time;
        TextView tv_binding_time;
        RelativeLayout rl_note;
        TextView tv_note;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_plate_number = (RelativeLayout) itemView.findViewById(R.id.rl_plate_number);
            tv_plate_number = (TextView) itemView.findViewById(R.id.tv_plate_number);
            ll_brand = (LinearLayout) itemView.findViewById(R.id.ll_brand);
            tv_brand_models = (TextView) itemView.findViewById(R.id.tv_brand_models);
            tv_year_style = (TextView) itemView.findViewById(R.id.tv_year_style);
            tv_engine_capacity = (TextView) itemView.findViewById(R.id.tv_engine_capacity);
            rl_trip_distance = (RelativeLayout) itemView.findViewById(R.id.rl_trip_distance);
            tv_trip_distance = (TextView) itemView.findViewById(R.id.tv_trip_distance);
            rl_binding_time = (RelativeLayout) itemView.findViewById(R.id.rl_binding_time);
            tv_binding_time = (TextView) itemView.findViewById(R.id.tv_binding_time);
            rl_note = (RelativeLayout) itemView.findViewById(R.id.rl_note);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }
    }

    private void setState(int state) {

    }

    /**
     * Ignores the success flag and fetches the details again either way, so the row always shows
     * what the server returns.
     */
    @Override
    public void amendCarDeviceDetailsReturn(boolean successful) {
        presenter.getCarDetailInfo(carid, carCloudControler);
    }

    @Override
    public void getCarDeviceDetailsReturn(boolean successful, GetCarDeviceDetailsResp provider) {
        // A null provider leaves content and the title unchanged, but the adapter is still told to
        // refresh.
        if (provider != null) {
            tv_title.setText(provider.getLicense());

            content.clear();
            content.add(provider);
            // Stored so the mileage dialog can prefill it, because the row binding reads mileage
            // from the data item instead.
            mileage = provider.getMilestone();
            // Tries the local file copy of the portrait first and the download link second. Fresco
            // shows the first request that is available. Passing the old controller lets the view
            // reuse its resources.
            if (!StringUtil.isEmpty(provider.getProtrait())) {
                ImageRequest localImg=ImageRequest.fromUri(Constant.getLocalFileImgUrl() + provider.getProtrait());
                ImageRequest netWorkImg=ImageRequest.fromUri(Constant.getImageDownloadLink(provider.getProtrait()));

                ImageRequest[] requests = {localImg,netWorkImg};

                DraweeController ctrl = Fresco.newDraweeControllerBuilder()
                        .setFirstAvailableImageRequests(requests)
                        .setOldController(iv_pic.getController())
                        .build();

                iv_pic.setController(ctrl);
            }
        }

        // Guards the refresh in case this reply arrives before initView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
