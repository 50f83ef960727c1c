/*
 * Shows a modal dialog with two 24-hour time pickers for a start and an end time, and hands both
 * times to an OnTimeSetListener only when the end is later than the start. Both constructors store
 * the initial time and call initComponent, which inflates the layout, seeds both pickers with that
 * same time and wires the positive button through checkTimeRange and tryNotifyTimeSet. Every
 * picker change and show() rebuild the title from the current values of both pickers. Both
 * pickers' values are saved to and restored from the state Bundle under separate keys.
 */
package com.calnenix.lijipao.component;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import com.calnenix.lijipao.R;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Registers itself as the time-changed listener of both pickers, so onTimeChanged runs for either
 * one.
 */
public class CalnenixTimePickerRangeDialog extends AlertDialog implements TimePicker.OnTimeChangedListener {

	public interface OnTimeSetListener {

		/**
		 * Receives both pickers and their hour and minute values; it is only called after
		 * checkTimeRange has passed.
		 */
		void onTimeSet(TimePicker view1, int hourOfDay1, int minute1, TimePicker view2,  int hourOfDay2, int minute2);
	}

	/**
	 * May be null, in which case a valid range closes the dialog without notifying anyone.
	 */
	private OnTimeSetListener mCallback;
	/**
	 * Applied to both pickers, so start and end begin equal and the range check fails until the
	 * user moves one of them.
	 */
	private int mInitialHourOfDay;
	private int mInitialMinute;
	
	private static final String IS_24_HOUR1 = "is24hour1";
	private static final String HOUR1 = "hour1";
	private static final String MINUTE1 = "minute1";
	
	private static final String IS_24_HOUR2 = "is24hour2";
	private static final String HOUR2 = "hour2";
	private static final String MINUTE2 = "minute2";

	private TimePicker mTimePicker1;
	private TimePicker mTimePicker2;

	/**
	 * @param context
	 *            Parent.
	 * @param callBack
	 *            How parent is notified.
	 */
	public CalnenixTimePickerRangeDialog(Context context, OnTimeSetListener callBack) {
		super(context);
		// Back and outside touches cannot close the dialog, so the positive button is the only way
		// out.
		setCancelable(false);
		mCallback = callBack;
		// Without explicit values, both pickers start at the device's current hour and minute.
		final Calendar calendar = Calendar.getInstance();
		mInitialHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		mInitialMinute = calendar.get(Calendar.MINUTE);
		initComponent();
	}

	/**
	 * @param context
	 *            Parent.
	 * @param callBack
	 *            How parent is notified.
	 * @param hourOfDay
	 *            The initial hour.
	 * @param minute
	 *            The initial minute.
	 */
	public CalnenixTimePickerRangeDialog(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute) {
		super(context);
		setCancelable(false);
		mCallback = callBack;
		mInitialHourOfDay = hourOfDay;
		mInitialMinute = minute;
		initComponent();
	}
	
	private void initComponent() {
		setIcon(0);
		setTitle("设置时间");
		// The button is added here without a listener so that it exists when onShow later fetches
		// it with getButton.
		setButton(BUTTON_POSITIVE, "完成", (CalnenixTimePickerRangeDialog.OnClickListener)null);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dialog_timepicker_range, null);
		setView(view);

		mTimePicker1 = (TimePicker) view.findViewById(R.id.dialog_timepicker_1);
		mTimePicker2 = (TimePicker) view.findViewById(R.id.dialog_timepicker_2);

		// initialize state
		mTimePicker1.setIs24HourView(true);
		// This runs before the listener is attached on the next lines, so seeding the values does
		// not call onTimeChanged.
		mTimePicker1.setCurrentHour(mInitialHourOfDay);
		mTimePicker1.setCurrentMinute(mInitialMinute);
		mTimePicker1.setOnTimeChangedListener(this);

		// initialize state
		mTimePicker2.setIs24HourView(true);
		mTimePicker2.setCurrentHour(mInitialHourOfDay);
		mTimePicker2.setCurrentMinute(mInitialMinute);
		mTimePicker2.setOnTimeChangedListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

			// The Button's own click listener is replaced after the dialog is shown, so the dialog
			// closes only through the explicit dismiss() below and a failed range check leaves it
			// open.
			setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Button b = getButton(BUTTON_POSITIVE);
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
			// On older versions the dialog's click handler is used instead, and dialogCloseable
			// toggles the internal showing flag so a failed check keeps the dialog open.
			setButton(BUTTON_POSITIVE, "完成", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (checkTimeRange()) {
						tryNotifyTimeSet();
						dialogCloseable(dialog, true);
						dialog.dismiss();
					} else {
						dialogCloseable(dialog, false);
					}
				}
			});
		}
	}

	/**
	 * Does nothing if called before the picker has been found; it can be used after construction
	 * to give the start a different value from the end.
	 */
	public void setPicker1Time(int hourOfDay, int minute){
		if(mTimePicker1 != null){
			mTimePicker1.setCurrentHour(hourOfDay);
			mTimePicker1.setCurrentMinute(minute);
		}
	}
	
	public void setPicker2Time(int hourOfDay, int minute){
		if(mTimePicker2 != null){
			mTimePicker2.setCurrentHour(hourOfDay);
			mTimePicker2.setCurrentMinute(minute);
		}
	}
	
	/**
	 * Looks the field up on the superclass of the dialog's runtime class; if the lookup or the
	 * write fails, the stack trace is printed and nothing else changes.
	 */
	private void dialogCloseable(DialogInterface dialog, boolean closeable) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为closeable，为false时对话框不会被关闭
			field.set(dialog, closeable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares hours first, then minutes only when the hours match, within one day: 09:30 to 09:45
	 * passes, 09:30 to 09:30 fails, and 23:00 to 01:00 fails because the end hour is smaller.
	 */
	private boolean checkTimeRange(){
		boolean result = true;
		if (mTimePicker2.getCurrentHour() > mTimePicker1.getCurrentHour() 
			|| (mTimePicker2.getCurrentHour() == mTimePicker1.getCurrentHour() 
				&& mTimePicker2.getCurrentMinute() > mTimePicker1.getCurrentMinute())){
			result = true;
		} else {
			// On failure a short toast explains the problem and the caller keeps the dialog open.
			Toast.makeText(getContext(), "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
			result = false;
		}
		
		return result;
	}
	
	
	/**
	 * The arguments are ignored; the title always reads both pickers afresh.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		setTitle();
	}
	
	private void setTitle(){
		// Zero-padded, so start 9:05 and end 18:30 produce "起止时间 09:05 ~ 18:30".
		String title = String.format("起止时间 %02d:%02d ~ %02d:%02d"
				, mTimePicker1.getCurrentHour(),mTimePicker1.getCurrentMinute()
				, mTimePicker2.getCurrentHour(),mTimePicker2.getCurrentMinute());
		setTitle(title);
	}
	
	private void tryNotifyTimeSet() {
		if (mCallback != null) {
			// Focus is cleared on the first picker before the six values are read and passed to
			// the callback.
			mTimePicker1.clearFocus();
			mCallback.onTimeSet(mTimePicker1, mTimePicker1.getCurrentHour(), mTimePicker1.getCurrentMinute()
					,mTimePicker2, mTimePicker2.getCurrentHour(), mTimePicker2.getCurrentMinute());
		}
	}

	@SuppressLint("InlinedApi")
	public void setMiniutePickerEnabled(boolean enabled) {
		// The reflected minute field name depends on the platform version, with "mMinuteSpinner"
		// used from ICE_CREAM_SANDWICH on.
		String fieldName = "mMinutePicker";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			fieldName = "mMinuteSpinner";
		}

		setFieldPickerEnabled(mTimePicker1, fieldName, enabled);
		setFieldPickerEnabled(mTimePicker2, fieldName, enabled);
		
	}
	
	private void setFieldPickerEnabled(TimePicker timePicker, String fieldName, boolean enabled){
		if (timePicker != null) {
			Class<?> c = timePicker.getClass();
			try {
				// Reads the private field from the picker's runtime class; any failure is printed
				// and that picker stays as it was.
				java.lang.reflect.Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				View v = (View) f.get(timePicker);
				v.setEnabled(enabled);
				if (!enabled) {
					// Disabling also resets the minute to 0, so both ends are then limited to
					// whole hours.
					timePicker.setCurrentMinute(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void show() {
		super.show();
		// Sets the range title after super.show(), replacing the fixed title set in initComponent.
		setTitle();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public Bundle onSaveInstanceState() {
		// Each picker uses its own keys, so the end values never overwrite the start values.
		Bundle state = super.onSaveInstanceState();
		state.putInt(HOUR1, mTimePicker1.getCurrentHour());
		state.putInt(MINUTE1, mTimePicker1.getCurrentMinute());
		state.putBoolean(IS_24_HOUR1, mTimePicker1.is24HourView());
		state.putInt(HOUR2, mTimePicker2.getCurrentHour());
		state.putInt(MINUTE2, mTimePicker2.getCurrentMinute());
		state.putBoolean(IS_24_HOUR2, mTimePicker2.is24HourView());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 for a missing key, so a Bundle without these entries resets both
		// pickers to 00:00.
		int hour1 = savedInstanceState.getInt(HOUR1);
		int minute1 = savedInstanceState.getInt(MINUTE1);
		mTimePicker1.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR1));
		mTimePicker1.setCurrentHour(hour1);
		mTimePicker1.setCurrentMinute(minute1);
		
		int hour2 = savedInstanceState.getInt(HOUR2);
		int minute2 = savedInstanceState.getInt(MINUTE2);
		mTimePicker2.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR2));
		mTimePicker2.setCurrentHour(hour2);
		mTimePicker2.setCurrentMinute(minute2);
	}

}
