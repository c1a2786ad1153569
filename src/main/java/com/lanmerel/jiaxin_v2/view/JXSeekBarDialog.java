/*
 * Builds a themed dialog whose seek bar covers min to max. Progress is stored as value minus min,
 * so the bar runs from 0 to max minus min, and every value shown or returned adds min back. The
 * value label follows the bar as it moves. Without a negative listener, the cancel button simply
 * cancels the dialog.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

/**
 * 拖动条取值对话框（如热车时间 1~30 分钟）：标题、当前值加单位、拖动条、确定/取消。
 * 确定时把所选的值交给 OnPositiveClickListener，关闭由监听者决定。
 */
public class JXSeekBarDialog extends Dialog {

    public interface OnPositiveClickListener {
        void onClick(DialogInterface dialog, int value);
    }

    public JXSeekBarDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * Empty by default, so the label shows the bare number.
         */
        private String unit = "";
        /**
         * All three default to 0, which gives a bar with no range until setValue is called.
         */
        private int value, min, max;
        private OnPositiveClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 当前值与取值范围 [min, max] */
        public Builder setValue(int value, int min, int max) {
            this.value = value;
            this.min = min;
            this.max = max;
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit == null ? "" : unit;
            return this;
        }

        public Builder setPositiveButton(OnPositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public JXSeekBarDialog create() {
            final JXSeekBarDialog dialog = new JXSeekBarDialog(context, R.style.jx_dialog);
            View layout = View.inflate(context, R.layout.custom_dialog_seek_bar, null);
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            final TextView tvValue = (TextView) layout.findViewById(R.id.tv_value);
            final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seek_bar);
            seekBar.setMax(max - min);
            // Clamps the value into range. With min 1 and max 30, a value of 45 gives progress 29
            // (shown as 30), and a value of -5 gives progress 0 (shown as 1).
            seekBar.setProgress(Math.max(0, Math.min(max, value) - min));
            // The label comes from the clamped progress, not the raw value, so it matches the
            // bar's starting position.
            tvValue.setText((seekBar.getProgress() + min) + unit);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Runs for user drags and programmatic changes alike.
                    tvValue.setText((progress + min) + unit);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        // Reports progress plus min; for example, progress 9 with min 1 reports
                        // 10.
                        positiveListener.onClick(dialog, seekBar.getProgress() + min);
                    } else {
                        dialog.cancel();
                    }
                }
            });
            layout.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        // Passes BUTTON_NEGATIVE as the which argument, as a standard dialog's
                        // negative button does, and leaves closing the dialog to this listener.
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.cancel();
                    }
                }
            });
            return dialog;
        }
    }
}
