/*
 * Shows a date picker that opens on a dd/MM/yyyy date passed in, or on today when none is usable,
 * and limits the range by the action tag. Action 8 allows only dates from now onward with no upper
 * limit. Every other action allows dates from 100 years back up to today. The choice goes back to
 * the caller in display and yyyy-MM-dd forms, together with the tag.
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
public class DatePickerFragmentss extends DialogFragment implements
        DatePickerDialog.OnDateSetListener
{

    CalenderCallBack calenderCallBack;
    Integer action=0;
    /**
     * Expected as dd/MM/yyyy; placeholder texts are recognised and ignored in onCreateDialog.
     */
    String selectedDate;
    public interface CalenderCallBack
    {
        void OnCalenderClickResult(String dispData, String systemData,Integer calenderOpenTag) throws ParseException;
    }
    // constructor
    @SuppressLint("ValidFragment")
    public DatePickerFragmentss(CalenderCallBack calenderCallBack, Integer action, String selectedDate)
    {
        this.calenderCallBack = calenderCallBack;
        this.action = action;
        this.selectedDate = selectedDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year;
        int month;
        int day;
        // Empty text, the DD/MM/YYYY placeholder, or text containing From or To falls back to
        // today. Any other text must split on "/" into three numbers, or an exception is thrown.
        if (selectedDate != null && !selectedDate.isEmpty()&&!selectedDate.contains("DD/MM/YYYY")&&!selectedDate.contains("From")&&!selectedDate.contains("To"))
        {
            year = Integer.parseInt(selectedDate.split("/")[2]);
            // One is subtracted because the picker takes zero-based months; "07/04/..." opens on
            // month index 3, day 7.
            month = Integer.parseInt(selectedDate.split("/")[1]) - 1;
            day = Integer.parseInt(selectedDate.split("/")[0]);
        }
        else
        {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        Date maxDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(maxDate);

        // For action 8 the minimum is the current moment, so past days are blocked; for other
        // actions it is 100 years back.
        if(action == 8)
        {
            calendar.add(Calendar.DATE, 0);
        }
        else
        {
            calendar.add(Calendar.YEAR, -100);
        }

        long minDate = calendar.getTime().getTime();
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), 3, this, year,
                month, day);
        dialog.getDatePicker().setMinDate(minDate);
        // Action 8 gets no maximum, so future dates stay selectable; every other action is capped
        // at now.
        if(action!=8)
        {
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        return dialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        try
        {
            // Builds dd/MM/yyyy for display and yyyy-MM-dd for the system value, with month+1 for
            // the picker's zero-based month.
            calenderCallBack.OnCalenderClickResult(String.format("%02d", Integer.parseInt(String.valueOf(day))) + "/" + String.format("%02d", Integer.parseInt(String.valueOf(month+1)))+"/"+String.valueOf(year),
                    String.valueOf(year) + "-" + String.format("%02d", Integer.parseInt(String.valueOf(month+1))) + "-" + String.format("%02d", Integer.parseInt(String.valueOf(day))),action);

        } catch (ParseException e) {
            // A ParseException from the callback is only printed.
            e.printStackTrace();
        }
    }
}
