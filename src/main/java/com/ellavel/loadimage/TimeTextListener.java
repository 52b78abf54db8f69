/*
 * Writes the time picked in a TimePickerDialog into the given TextView as hour:minute:00.
 */
package com.ellavel.loadimage;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeTextListener implements TimePickerDialog.OnTimeSetListener {

	private final TextView view;

	TimeTextListener(TextView view) {
		this.view = view;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Fields are not zero-padded, so 9 hours 5 minutes gives "9:5:00".
		this.view.setText(hourOfDay + ":" + minute + ":00");

	}

}
