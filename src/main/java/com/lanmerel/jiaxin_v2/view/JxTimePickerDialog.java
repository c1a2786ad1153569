/*
 * Builds a dialog with two wheels for picking an hour range. The start wheel lists "HH:00" entries
 * and the end wheel lists "HH:59" entries, both running from startHour through endHour. Builder
 * collects the title, message, listener and the two hours. create() then builds the dialog (whose
 * constructor fills both lists), inflates the layout, binds the wheels to the lists and wires the
 * buttons. The listener gets onChange once at the end of create() and again whenever either wheel
 * finishes a selection, and onPsitive when the positive button is pressed; both carry the two
 * wheels' selected texts.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JxTimePickerDialog extends Dialog {
    PuWheelView startTime;
    PuWheelView endTime;
    TextView msgText;
    int currentHour;
    String currentStartTime;


    // 设置时间列表提示信息
    ArrayList<String> startTimeList;
    ArrayList<String> endTimeList;

    /**
     * Fills both hour lists before any view exists, so create() can hand them straight to the
     * wheels.
     */
    public JxTimePickerDialog(Context context, int theme, int startHour, int endHour) {
        super(context, theme);
        init(startHour, endHour);
    }

    /**
     * Has an effect only when create() was given a message, since msgText is assigned only in that
     * case.
     */
    public void setMsgText(String msg) {
        if (null != msgText) {
            msgText.setText(msg);
        }
    }

    /**
     * Leaves both lists and both wheels null; only the themed constructor fills the lists that
     * create() reads.
     */
    public JxTimePickerDialog(Context context) {
        super(context);
    }

    private void init(int startHour, int endHour) {
        formatStartTimeData(startHour, endHour);
        formatEndTimeData(startHour, endHour);
    }

    /**
     * Adds one entry per hour from startHour to endHour inclusive, zero-padding single digits; 8
     * and 10 give "08:00", "09:00", "10:00". When endHour is not greater than startHour the list
     * stays empty.
     */
    private void formatStartTimeData(int startHour, int endHour) {
        startTimeList = new ArrayList<>();
        if (endHour > startHour) {
            for (int i = startHour; i <= endHour; i++) {
                String value = String.valueOf(i);
                if (i < 10) {
                    value = "0" + value;
                }
                startTimeList.add(value + ":00");
            }
        }
    }

    /**
     * Builds the same hours as the start list with a ":59" suffix, so both lists have equal length
     * and index i in one pairs with index i in the other; 8 and 10 give "08:59", "09:59", "10:59".
     */
    private void formatEndTimeData(int startHour, int endHour) {
        endTimeList = new ArrayList<>();
        if (endHour > startHour) {
            for (int i = startHour; i <= endHour; i++) {
                String value = String.valueOf(i);
                if (i < 10) {
                    value = "0" + value;
                }
                endTimeList.add(value + ":59");
            }
        }
    }


    /**
     * Does not read the start text; it only moves the end wheel back to its first entry, so it
     * needs endTime to have been assigned by create().
     */
    private void chooseYear(String startTime) {

        endTime.setDefault(0);
    }

    /**
     * onChange comes from create() and from each wheel's endSelect; onPsitive comes after the
     * positive button has cancelled the dialog.
     */
    public interface OntTimePickerListener {
        void onPsitive(JxTimePickerDialog dialog, String startTime, String endTime);
        void onChange(JxTimePickerDialog dialog, String startTime, String endTime);
    }

    private static final String FORMERLY_END = "FORMERLY_END";
    private static final String CURRENT_END = "CURRENT_END";

    public static class Builder {
        private Context context;
        private String title;

        //message
        private String message;

        //positive Button
        private OntTimePickerListener positiveButtonClickListener;

        /**
         * Both stay 0 when their setters are not called, which gives empty lists; setEndTime must
         * receive a larger hour than setStartTime before create().
         */
        private int defaultStartTime;
        private int defaultEndTime;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setPositiveButton(OntTimePickerListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit inside a builder chain.
         */
        public void setStartTime(int startTime) {
            defaultStartTime = startTime;
        }

        public void setEndTime(int endTime) {
            defaultEndTime = endTime;
        }

        public JxTimePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final JxTimePickerDialog dialog = new JxTimePickerDialog(context, R.style.jx_dialog, defaultStartTime, defaultEndTime);
            View layout = inflater.inflate(R.layout.custom_dialog_date_pick, null);
            dialog.setContentView(layout);
            //set title
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_year)).setText("至");
            ((TextView) layout.findViewById(R.id.tv_month)).setVisibility(View.GONE);

            //set positive button
            if (positiveButtonClickListener != null) {
                // Bound only when a listener was set before create(); otherwise the positive
                // button gets no click handler here.
                Button yesBtn = (Button) layout.findViewById(R.id.btn_positive);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the dialog first, then reports the start and end texts currently
                        // selected.
                        dialog.cancel();
                        if (null != dialog && null != positiveButtonClickListener) {
                            positiveButtonClickListener.onPsitive(dialog, dialog.startTime.getSelectedText(), dialog.endTime.getSelectedText());
                        }
                    }
                });
            }


            //set negative button
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_negative);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            Calendar c = Calendar.getInstance();
            Date date = new Date();
            c.setTime(date);


            //结束时间
            PuWheelView endTimeView = (PuWheelView) layout.findViewById(R.id.wv_month);
            endTimeView.setOnSelectListener(new PuWheelView.OnSelectListener() {
                @Override
                public void selecting(int id, String text) {

                }

                @Override
                public void endSelect(int id, String text) {
                    if (null != positiveButtonClickListener && dialog != null) {
                        positiveButtonClickListener.onChange(dialog,
                                dialog.startTime.getSelectedText(),
                                dialog.endTime.getSelectedText());
                    }

                }
            });

            // Stored on the dialog before any handler or chooseYear reads dialog.endTime. get(size
            // - 1) throws IndexOutOfBoundsException on an empty list, which is why endHour must
            // exceed startHour.
            dialog.endTime = endTimeView;
            endTimeView.setData(dialog.endTimeList);
            endTimeView.setDefault(dialog.endTimeList.get(dialog.endTimeList.size() - 1));

            //开始时间
            PuWheelView startTimeView = (PuWheelView) layout.findViewById(R.id.wv_year);
            startTimeView.setOnSelectListener(new PuWheelView.OnSelectListener() {
                @Override
                public void selecting(int id, String text) {
                }

                @Override
                public void endSelect(int id, String text) {
                    dialog.chooseYear(text);
                    if (null != positiveButtonClickListener && dialog != null) {
                        positiveButtonClickListener.onChange(dialog,
                                dialog.startTime.getSelectedText().equals("") ? "" : dialog.startTime.getSelectedText(),
                                dialog.endTime.getSelectedText().equals("") ? "" : dialog.endTime.getSelectedText());
                    }
                }
            });
            // Assigned before the start wheel's handler can read dialog.startTime; the wheel opens
            // on the first hour.
            dialog.startTime = startTimeView;
            startTimeView.setData(dialog.startTimeList);
            startTimeView.setDefault(dialog.startTimeList.get(0));
            // chooseYear moves the end wheel back to index 0, so the next call must follow it to
            // restore the last hour. The opening range is therefore the whole span, e.g. "08:00"
            // to "10:59".
            dialog.chooseYear(startTimeView.getSelectedText());
            endTimeView.setDefault(dialog.endTimeList.get(dialog.endTimeList.size() - 1));

            //回调
            if (null != positiveButtonClickListener) {
                // Fires before the dialog is shown and reports that default range.
                positiveButtonClickListener.onChange(dialog, dialog.startTime.getSelectedText(), dialog.endTime.getSelectedText());
            }

            //message
            if (null != message) {
                // This is the only place msgText is assigned, which is what lets setMsgText work
                // later.
                dialog.msgText = (TextView) layout.findViewById(R.id.tv_msg);
                dialog.msgText.setText(message);
            }

            return dialog;
        }

    }
}
