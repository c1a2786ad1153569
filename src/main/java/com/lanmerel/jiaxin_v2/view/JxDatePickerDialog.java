/*
 * Year and month picker dialog. Construction prepares the year labels and two month lists, one
 * with all twelve months and one ending at the current month; the Builder's create wires the
 * buttons, fills the month wheel and then the year wheel, and aligns the month list to the chosen
 * year. Picking a year swaps the month list through chooseYear, and each wheel change, plus one
 * call during create, reports the selected year and month to onChange; the positive button cancels
 * the dialog and reports them to onPsitive.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JxDatePickerDialog extends Dialog {

	/**
	 * Both wheels are assigned only in Builder.create; until then they are null.
	 */
	PuWheelView year;
	PuWheelView month;
	TextView msgText;
	int currentYear;


	ArrayList<String> years;
	ArrayMap<String, ArrayList<String>> months;

	/**
	 * Keys into months: past years use the full list, the current year the shortened one.
	 */
	private static final String FORMERLY_MONTH = "FORMERLY_MONTH";
	private static final String CURRENT_MONTH = "CURRENT_MONTH";
	private static final int MIN_YEAR = 1971;

	public interface OntDatePickerListener {

		void onPsitive(JxDatePickerDialog dialog, int year, int month);

		void onChange(JxDatePickerDialog dialog, int year, int month);

	}

	public void setMsgText(String msg) {
		if (msgText != null) {
			msgText.setText(msg);
		}
	}

	public JxDatePickerDialog(Context context) {
		super(context);
		init();
	}

	public JxDatePickerDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		formatYearData();
		formatMonthData();
	}

	private void formatYearData() {
		years = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		currentYear = c.get(Calendar.YEAR);
		// Labels run from MIN_YEAR to the current year inclusive, so a current year Y gives Y -
		// 1970 entries.
		for (int i = MIN_YEAR; i <= currentYear; i++) {
			years.add(i + "");
		}
	}

	private void formatMonthData() {
		months = new ArrayMap<String, ArrayList<String>>();
		// Local list, separate from the month wheel field of the same name.
		ArrayList<String> month;
		month = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			month.add(i + "");
		}
		months.put(FORMERLY_MONTH, month);

		month = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar.MONTH counts from 0, so in April (value 3) this list holds 1 to 4.
		for (int i = 1; i <= c.get(Calendar.MONTH) + 1; i++) {
			month.add(i + "");
		}

		months.put(CURRENT_MONTH, month);
	}

	private void chooseYear(String y) {
		// Decides from the year wheel's current selection, compared as text with the current year.
		if (year.getSelectedText().equals((currentYear + ""))) {
			month.resetData(months.get(CURRENT_MONTH));
		} else {
			month.resetData(months.get(FORMERLY_MONTH));
		}
		month.setDefault(0);
	}

	// 构建日期选择窗口
	public static class Builder {

		private Context context;
		private OntDatePickerListener positiveButtonClickListener;
		private String defaultYear;
		private String defaultMonth;
		private String message;
		private String title;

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

		public Builder setPositiveButton(OntDatePickerListener l) {
			this.positiveButtonClickListener = l;
			return this;
		}

		/**
		 * Returns void, so unlike the other setters it cannot be chained.
		 */
		public void setDefaultYear(String year) {
			this.defaultYear = year;
		}

		public void setDefaultMonth(String month) {
			this.defaultMonth = month;
		}

		public JxDatePickerDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final JxDatePickerDialog dialog = new JxDatePickerDialog(context, R.style.jx_dialog);

			View layout;
			layout = inflater.inflate(R.layout.custom_dialog_date_pick, null);

			dialog.setContentView(layout);
			((TextView) layout.findViewById(R.id.tv_title)).setText(title);
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_positive)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancelled first; the wheel selections are still read afterwards to build
						// the callback's arguments.
						dialog.cancel();
						if (dialog != null && positiveButtonClickListener != null) {
							positiveButtonClickListener.onPsitive(dialog, Integer.parseInt(dialog.year.getSelectedText()), Integer.parseInt(dialog.month.getSelectedText()));
						}
					}
				});
			}
			((Button) layout.findViewById(R.id.btn_negative)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();
				}
			});


			Calendar c = Calendar.getInstance();
			c.setTime(new Date());

			PuWheelView wheelView = (PuWheelView) layout.findViewById(R.id.wv_month);

			wheelView.setOnSelectListener(new PuWheelView.OnSelectListener() {

				@Override
				public void selecting(int id, String text) {

				}

				@Override
				public void endSelect(int id, String text) {
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onChange(dialog, Integer.parseInt(dialog.year.getSelectedText()), Integer.parseInt(dialog.month.getSelectedText()));
					}
				}
			});
			dialog.month = wheelView;
			// The month wheel first gets the full twelve-month list, so any default month can be
			// set before the year is known.
			wheelView.setData(dialog.months.get(FORMERLY_MONTH));
			if (StringUtil.isEmpty(defaultMonth)) {
				// Calendar.MONTH is 0-based, so adding 1 matches the labels; a value of 3 selects
				// "4".
				wheelView.setDefault((c.get(Calendar.MONTH) + 1) + "");
			} else {
				wheelView.setDefault(defaultMonth);
			}

			wheelView = (PuWheelView) layout.findViewById(R.id.wv_year);

			wheelView.setOnSelectListener(new PuWheelView.OnSelectListener() {

				@Override
				public void selecting(int id, String text) {
				}

				@Override
				public void endSelect(int id, String text) {
					dialog.chooseYear(text);
					if (positiveButtonClickListener != null) {
						// An empty selection text is reported as 1 instead of being parsed.
						positiveButtonClickListener.onChange(dialog, dialog.year.getSelectedText().equals("") ? 1 : Integer.parseInt(dialog.year.getSelectedText()), dialog.month.getSelectedText().equals("") ? 1 : Integer.parseInt(dialog.month.getSelectedText()));
					}
				}
			});
			dialog.year = wheelView;
			wheelView.setData(dialog.years);
			if (StringUtil.isEmpty(defaultYear)) {
				// Without a default, the current year is selected, the last label in years.
				wheelView.setDefault(c.get(Calendar.YEAR) + "");
			} else {
				wheelView.setDefault(defaultYear);
			}

			// Called once by hand so the month list matches the initial year; the month chosen
			// above is then restored when the new list still holds it (setDefault skips it
			// otherwise).
			String selectedMonth = dialog.month.getSelectedText();
			dialog.chooseYear(wheelView.getSelectedText());
			dialog.month.setDefault(selectedMonth);

			// Fires onChange once during create, before any user input, with the starting
			// selection.
			if (positiveButtonClickListener != null) {
				positiveButtonClickListener.onChange(dialog, Integer.parseInt(dialog.year.getSelectedText()), Integer.parseInt(dialog.month.getSelectedText()));
			}

			if (message != null) {
				((TextView) layout.findViewById(R.id.tv_msg)).setText(message);

				// msgText is set only when a message was given; otherwise setMsgText does nothing.
				dialog.msgText = ((TextView) layout.findViewById(R.id.tv_msg));
			}

			return dialog;
		}
	}

}
