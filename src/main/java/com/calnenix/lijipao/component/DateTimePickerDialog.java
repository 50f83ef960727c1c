/*
 * Shows a dialog with a date picker and a 24-hour time picker, both starting at the current
 * moment. It hands the chosen date and time to an OnTimeSetListener only when they lie after the
 * present. The positive button is rewired so that a failed check leaves the dialog open with a
 * toast instead of closing it. Each change in either picker rewrites the title with the current
 * selection, and the selection is saved and restored through the instance-state Bundle.
 */
package com.calnenix.lijipao.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.calnenix.lijipao.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;

	private TimePicker timePicker;

	private OnTimeSetListener listener;

	private int initYear;
	private int initMonth;
	private int initDay;
	private int initHours;
	private int initMinute;

	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private static final String IS_24_HOUR = "is_24_hour";

	public DateTimePickerDialog(Context context, OnTimeSetListener listener) {
		super(context);
		// Not cancelable, so the back key and taps outside do not close it; only the buttons do.
		setCancelable(false);
		this.listener = listener;

		final Calendar calendar = Calendar.getInstance();
		initYear = calendar.get(Calendar.YEAR);
		initMonth = calendar.get(Calendar.MONTH);
		initDay = calendar.get(Calendar.DAY_OF_MONTH);
		initHours = calendar.get(Calendar.HOUR_OF_DAY);
		initMinute = calendar.get(Calendar.MINUTE);

		initComponent();
	}

	private void initComponent() {
		setTitle("选择时间");
		// Both buttons are created here with null listeners so that they exist; the positive
		// button's real handler is attached below, depending on the platform level.
		setButton(AlertDialog.BUTTON_POSITIVE, "设置", (OnClickListener) null);
		setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (OnClickListener) null);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_time_picker, null);
		setView(view);

		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);

		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(initHours);
		timePicker.setCurrentMinute(initMinute);
		timePicker.setOnTimeChangedListener(this);

		datePicker.init(initYear, initMonth, initDay, this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			setOnShowListener(new OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					// getButton is used once the dialog is showing. The new click listener
					// replaces the default handling, so the dialog closes only through the dismiss
					// call below.
					Button b = getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (checkTimeRange()) {
								tryNotifyTimeSet();
								dismiss();
							}
						}
					});
				}
			});
		} else {
			setButton(AlertDialog.BUTTON_POSITIVE, "设置", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (checkTimeRange()) {
						tryNotifyTimeSet();
						dialogCloseable(dialog, true);
						dialog.dismiss();
					} else {
						// On this branch the check's outcome is passed to dialogCloseable, and
						// true is set before the explicit dismiss.
						dialogCloseable(dialog, false);
					}
				}
			});
		}

	}

	private void dialogCloseable(DialogInterface dialog, boolean closeable) {
		try {
			// Looks up mShowing on the superclass of the dialog's runtime class; any reflection
			// failure is printed and otherwise ignored.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 通过修改mShowing控制点击按钮后对话框是否关闭
			field.set(dialog, closeable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean checkTimeRange() {
		final Calendar calendar = Calendar.getInstance();
		// Only year through minute are set, so seconds and milliseconds keep the values taken from
		// getInstance.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		// Here compareTo yields -1, 0 or 1, so any result but -1 means the present is at or after
		// the choice. Example: at 10:30:15, choosing 10:30 today gives 10:30 plus the seconds of
		// its own getInstance, which is not later than now, so it is rejected; choosing 10:31
		// passes.
		if (Calendar.getInstance().compareTo(calendar) != -1) {
			Toast.makeText(getContext(), "选择的时间必须大于当前时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void tryNotifyTimeSet() {
		if (listener != null) {
			// The month is passed zero-based, as the DatePicker reports it.
			listener.onDateTimeSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		}
	}

	public void setDatePicker(int year, int month, int day) {
		if (datePicker != null) {
			datePicker.updateDate(year, month, day);
		}
	}

	public void setTimePicker(int hourOfDay, int minute) {
		if (timePicker != null) {
			timePicker.setCurrentHour(hourOfDay);
			timePicker.setCurrentMinute(minute);
		}
	}

	private void setTitle() {
		// The month is shown one-based, so index 0 prints as 01, and each field is zero-padded to
		// at least two digits.
		String str = String.format("设置时间 %02d/%02d/%02d %02d:%02d ", datePicker.getYear(), datePicker.getMonth() + 1,
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		setTitle(str);
	}

	public interface OnTimeSetListener {

		void onDateTimeSet(DatePicker datePicker, int year, int month, int day, TimePicker timePicker, int hourOfDay,
				int minute);

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		setTitle();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		setTitle();
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show so that the title fixed in initComponent is replaced by the
		// current selection.
		setTitle();
	}

	@Override
	public Bundle onSaveInstanceState() {
		// The picker values are added under the keys declared above to the Bundle from the
		// superclass, and onRestoreInstanceState reads them back.
		Bundle state = super.onSaveInstanceState();
		state.putInt(YEAR, datePicker.getYear());
		state.putInt(MONTH, datePicker.getMonth());
		state.putInt(DAY, datePicker.getDayOfMonth());
		state.putBoolean(IS_24_HOUR, timePicker.is24HourView());
		state.putInt(HOUR, timePicker.getCurrentHour());
		state.putInt(MINUTE, timePicker.getCurrentMinute());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int year = savedInstanceState.getInt(YEAR);
		int month = savedInstanceState.getInt(MONTH);
		int day = savedInstanceState.getInt(DAY);
		datePicker.updateDate(year, month, day);

		int hour = savedInstanceState.getInt(HOUR);
		int minute = savedInstanceState.getInt(MINUTE);
		// The 24-hour mode is restored before the hour and minute are set.
		timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

}
