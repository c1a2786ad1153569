/*
 * Builds a themed single-input dialog. The builder only records settings, and create inflates the
 * layout, fills in the title, unit and input, and wires both buttons. Builder values changed after
 * create have no effect on a dialog already made.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

/**
 * 单行输入对话框（密码、行驶里程、车主姓名等）：标题、输入框（可预填、可带单位）、确定/取消。
 * 点确定先关闭对话框，再把输入的文字交给 onPsitive。
 */
public class JXEditDialog extends Dialog {

    public interface OnPositiveButtonClickListener {
        /**
         * content has leading and trailing whitespace removed, so blank input arrives as an empty
         * string.
         */
        void onPsitive(Dialog dialog, String content);
    }

    public JXEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String unit;
        private int inputType;
        private OnPositiveButtonClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 输入框的初始内容 */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** 输入框右侧的单位，如 "KM" */
        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        /** android.text.InputType 的取值 */
        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setPositiveButton(OnPositiveButtonClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public JXEditDialog create() {
            final JXEditDialog dialog = new JXEditDialog(context, R.style.jx_dialog);
            View layout = View.inflate(context, R.layout.custom_dialog_edit, null);
            // A null title or unit leaves that view empty, since TextView treats null text as
            // empty.
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_unit)).setText(unit);
            final EditText etContent = (EditText) layout.findViewById(R.id.et_content);
            // 0 is the unset default, so in that case the layout's own input type is kept.
            if (inputType != 0) {
                etContent.setInputType(inputType);
            }
            if (content != null) {
                etContent.setText(content);
                // Puts the cursor after the prefilled text, so typing appends to it.
                etContent.setSelection(etContent.length());
            }
            layout.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses cancel rather than dismiss, so any cancel listener set on the dialog
                    // also runs on confirm.
                    dialog.cancel();
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onPsitive(dialog, etContent.getText().toString().trim());
                    }
                }
            });
            layout.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            return dialog;
        }
    }
}
