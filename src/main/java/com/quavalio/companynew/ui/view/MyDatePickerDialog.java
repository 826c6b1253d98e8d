/*
 * A DatePickerDialog that only forwards its five arguments; monthOfYear is zero-based as in the
 * platform dialog, so January is 0.
 */
package com.quavalio.companynew.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of the publish screens.
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
