/*
 * Shows a date picker that opens on today's date and cannot go past today. The chosen date goes
 * back to the caller in two formats, together with the caller's action tag.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener
{
 
 CalenderCallBack calenderCallBack;
 /**
  * Passed back unchanged in the callback, so one listener can tell which field opened the picker.
  */
 Integer action=0;
    public interface CalenderCallBack
    {
        /**
         * dispData is dd/MM/yyyy and systemData is yyyy-MM-dd, both padded to two digits.
         */
        void OnCalenderClickResult(String dispData, String systemData,Integer calenderOpenTag) throws ParseException;
    }
	// constructor
	@SuppressLint("ValidFragment")
    public DatePickerFragment(CalenderCallBack calenderCallBack, Integer action)
    {
        this.calenderCallBack = calenderCallBack;
        this.action = action;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), 3, this, year,
				month, day);
		// Dates after the current moment cannot be selected.
		dialog.getDatePicker().setMaxDate(new Date().getTime());
		return dialog;
	}

	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		try
		{
			// Picker months are zero-based, hence month+1; for example, day 5 with month 2 gives
			// "05/03/<year>" for display and "<year>-03-05" for the system value.
			calenderCallBack.OnCalenderClickResult(String.format("%02d", Integer.parseInt(String.valueOf(day))) + "/" + String.format("%02d", Integer.parseInt(String.valueOf(month+1)))+"/"+String.valueOf(year),
                        String.valueOf(year) + "-" + String.format("%02d", Integer.parseInt(String.valueOf(month+1))) + "-" + String.format("%02d", Integer.parseInt(String.valueOf(day))),action);
		} catch (ParseException e) {
			// A ParseException thrown by the callback is only printed and not passed on.
			e.printStackTrace();
		}
	}
}
