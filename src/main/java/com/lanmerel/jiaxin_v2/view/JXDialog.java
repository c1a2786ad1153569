/*
 * Dialog with a title, an HTML-formatted message and up to two buttons, built by its Builder from
 * the custom_dialog_positive_negative layout in the jx_dialog style. The Builder collects texts,
 * listeners and a color scheme; create inflates the layout, applies them, and returns the dialog
 * without showing it. A per-builder flag makes create return null while an earlier dialog from the
 * same builder still counts as open. The flag clears only when a button that has a listener is
 * clicked or the dialog is cancelled.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

public class JXDialog extends Dialog {

	/**
	 * Color schemes for setType: both buttons in the positive color, both in the negative color,
	 * or each in its own color; any other value keeps the colors the layout defines.
	 */
	public final static int ALL_POSITIVE = 0X01;
	public final static int ALL_NEGATIVE = 0X02;
	public final static int POSITIVE_AND_NEGATIVE = 0X03;

	public JXDialog(Context context) {
		super(context);
	}

	public JXDialog(Context context, int theme) {
		super(context, theme);
	}

	protected JXDialog(Context context, boolean cancelable,
                       OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class Builder {

		/**
		 * True from a successful create until a listener-backed button click or a cancel; while it
		 * is true, create returns null.
		 */
		private boolean IS_DIALOG_OPENING = false;
		/**
		 * By default both buttons use the positive color.
		 */
		private int type = ALL_POSITIVE;
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
			IS_DIALOG_OPENING = false;
		}

		/**
		 * 设置圆弧矩形中字的颜色
		 *
		 * @param type
		 * @return
		 */
		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// Resource ids are resolved at once through the context, so the text is fixed when the
			// setter runs.
			this.message = context.getText(message).toString();
            return this;
		}

        /**
         * Set the Dialog message from String
         * support html (<B>just like this</B>)
         *
         * @param message
         * @return
         */
		public Builder setMessage(String message) {
			this.message = message;
            return this;
		}

		/**
		 * Set the Dialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = context.getText(title).toString();
            return this;
		}

		/**
		 * Set the Dialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
            return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, 
				OnClickListener listener) {
			// With a null listener the button keeps its text but gets no click handler, and
			// clicking it then never clears the open flag.
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
            return this;
		}

		/**
		 * Set the positive button text and it's listener
		 *
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText, 
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
            return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 *
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, 
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
            return this;
		}

		/**
		 * Set the negative button text and it's listener
		 *
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText, 
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
            return this;
		}

		/**
		 * Create the custom dialog
		 */
		public JXDialog create() {
			// instantiate the dialog with the custom Theme
            JXDialog dialog = null;
            
            // Example: calling create twice on one builder gives a dialog and then null, unless a
            // button click or a cancel came in between.
            if(!IS_DIALOG_OPENING) {
            	IS_DIALOG_OPENING = true;
                LayoutInflater inflater = (LayoutInflater) context
        				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new JXDialog(context, R.style.jx_dialog);
                View layout = inflater.inflate(R.layout.custom_dialog_positive_negative, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // set the dialog title
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
                
                switch (type) {
    			case ALL_POSITIVE:
    				// Declared in this case, color stays in scope for the next case of the same
    				// switch, which assigns it again.
    				int color = context.getResources().getColor(R.color.btn_positive);
    		    	((Button)layout.findViewById(R.id.btn_positive)).setTextColor(color);
    		    	((Button)layout.findViewById(R.id.btn_negative)).setTextColor(color);
    				break;
    			case ALL_NEGATIVE:
    				color = context.getResources().getColor(R.color.btn_negative);
    		    	((Button)layout.findViewById(R.id.btn_positive)).setTextColor(color);
    		    	((Button)layout.findViewById(R.id.btn_negative)).setTextColor(color);
    				
    				break;
    			case POSITIVE_AND_NEGATIVE:
    				((Button)layout.findViewById(R.id.btn_positive)).setTextColor(context.getResources().getColor(R.color.btn_positive));
    		    	((Button)layout.findViewById(R.id.btn_negative)).setTextColor(context.getResources().getColor(R.color.btn_negative));
    				break;
    			default:
    				break;
    			}
                
                // set the confirm button
                if (positiveButtonText != null) {
                    ((Button) layout.findViewById(R.id.btn_positive))
                            .setText(positiveButtonText);
                    if (positiveButtonClickListener != null) {
                    	final JXDialog d = dialog;
                        ((Button) layout.findViewById(R.id.btn_positive))
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The listener gets the dialog, but nothing here dismisses
                                        // it; closing is left to the listener.
                                        positiveButtonClickListener.onClick(d,
                                                DialogInterface.BUTTON_POSITIVE);
                                        // Cleared after the listener returns, so the builder can
                                        // create again once the user has answered.
                                        IS_DIALOG_OPENING = false;
                                    }

                                    ;
                                });
                    }
                } else {
                    // if no confirm button just set the visibility to GONE
                    layout.findViewById(R.id.btn_positive).setVisibility(
                            View.GONE);
                    // The divider is hidden when either button is missing, since it only separates
                    // the two.
                    layout.findViewById(R.id.v_line).setVisibility(View.GONE);
                }
                // set the cancel button
                if (negativeButtonText != null) {
                    ((Button) layout.findViewById(R.id.btn_negative))
                            .setText(negativeButtonText);
                    if (negativeButtonClickListener != null) {
                    	final JXDialog d = dialog;
                        ((Button) layout.findViewById(R.id.btn_negative))
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        negativeButtonClickListener.onClick(d,
                                                DialogInterface.BUTTON_NEGATIVE);
                                        IS_DIALOG_OPENING = false;
                                    }

                                    ;
                                });
                    }
                } else {
                    // if no cancel button just set the visibility to GONE
                    layout.findViewById(R.id.btn_negative).setVisibility(
                            View.GONE);
                    layout.findViewById(R.id.v_line).setVisibility(View.GONE);
                }
                // set the content message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.tv_msg)).setText(Html.fromHtml(message));
                }
                dialog.setContentView(layout);
                // Cancelling, for example with back or an outside tap when the dialog allows it,
                // also frees the builder for another create; a plain dismiss does not.
                dialog.setOnCancelListener(new OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        IS_DIALOG_OPENING = false;
                    }
                });
            }
	        // Null when the open flag was already set, so callers must check before showing.
	        return dialog;
		}
	}

}
