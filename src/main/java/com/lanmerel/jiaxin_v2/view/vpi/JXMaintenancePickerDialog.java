/*
 * Shows a dialog with a wheel of mileage values and passes the chosen value to a callback. Each
 * dialog fills its own mileageList when it is constructed. Builder.create() inflates the layout,
 * wires the two buttons, gives the list to the wheel and selects a default. The confirm handler
 * reads the wheel through the dialog's mileage field, passes the text to
 * OnMaintenancePickerListener.onPositive, and then cancels the dialog.
 */
package com.lanmerel.jiaxin_v2.view.vpi;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.PuWheelView;

import java.util.ArrayList;

public class JXMaintenancePickerDialog extends Dialog {
    /**
     * Filled by init() with the strings "5000" up to "100000" in steps of 5000, which is 20
     * entries; create() hands this list to the wheel.
     */
    ArrayList<String> mileageList;
	/**
	 * Set by Builder.create() after the layout is inflated; the confirm handler reads the
	 * selection through this field when it is clicked.
	 */
	PuWheelView mileage;
	int currentmileage;
	private static final String CURRENT_MONTH = "CURRENT_MONTH";
	private static final String FORMERLY_MONTH = "FORMERLY_MONTH";

	TextView msgText;


	ArrayMap<String,ArrayList<String>> months;

	public JXMaintenancePickerDialog(Context context) {
        super(context);
        init();
    }



	public JXMaintenancePickerDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
    	initMileageData();
    }
    private void initMileageData() {
    	mileageList = new ArrayList<>();
		for(int i=5000;i<=100000;i+=5000) {
			mileageList.add("" + i);
		}
	}

    /**
     * The setters only store values, so they must be called before create(), which reads all of
     * them.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String defaultMileage;
        private OnMaintenancePickerListener positiveButtonClickListener;
        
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
        
        public Builder setPositiveButton(OnMaintenancePickerListener listener) {
        	positiveButtonClickListener = listener;
            return this;
        }
        
        /**
         * This setter returns nothing, so unlike the other setters it cannot be chained.
         */
        public void setdefaultMileage(String defaultMileage) {
        	 this.defaultMileage=defaultMileage;
        }

        public JXMaintenancePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final JXMaintenancePickerDialog dialog = new JXMaintenancePickerDialog(context,R.style.jx_dialog);
            View layout = inflater.inflate(R.layout.custom_dialog_maintenance_pick, null);
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            // Without a listener, this code gives the confirm button no click handler.
            if(positiveButtonClickListener != null)
            	((Button) layout.findViewById(R.id.btn_positive)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String chooseText = dialog.mileage.getSelectedText();
						Log.e("点击确定--保养选择器",chooseText);
                		if(dialog != null && positiveButtonClickListener!=null){
                			positiveButtonClickListener.onPositive(dialog, chooseText );
                			Log.e("保养里程选择器确定了",chooseText);
                		}
						// The dialog is cancelled after the listener runs, so onPositive receives
						// a dialog that is not yet cancelled.
						dialog.cancel();
					}
				});
            ((Button) layout.findViewById(R.id.btn_negative)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
            
           
            final PuWheelView mileage = (PuWheelView) layout.findViewById(R.id.wv_mileage);

            mileage.setOnSelectListener(new PuWheelView.OnSelectListener() {
				
				@Override
				public void selecting(int id, String text) {
					
				}
				
				@Override
				public void endSelect(int id, String text) {
					Log.e("保养里程选择器选择了",text);
				}
			});

            // This is assigned after the click handler is built, which works because the handler
            // only reads the field when a click happens.
            dialog.mileage = mileage;
            
			mileage.setData(dialog.mileageList);

			// An empty default falls back to "10000", the second entry in the list.
			if(StringUtil.isEmpty(defaultMileage)==false)
				mileage.setDefault(defaultMileage);
			else
				mileage.setDefault("10000");
           
            return dialog;
        }
    }





	/**
	 * Receives the dialog and the selected mileage text, for example "15000", before the dialog is
	 * cancelled.
	 */
	public interface OnMaintenancePickerListener {
    	public void onPositive(JXMaintenancePickerDialog dialog , String chooseText);
    }
}
