/*
 * Wraps an AlertDialog whose window content is replaced by a custom layout holding a message text
 * and two tappable labels. The constructor shows the dialog at once. Callers then set the message
 * and the button texts and listeners, and must call dismiss themselves.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;

public class MyAlertDialog {

	Context context;
	AlertDialog ad;
	TextView content_tv;
	TextView cancel_tv;
	TextView sure_tv;

	public MyAlertDialog(Context context) {

		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		// The dialog is shown first so that the custom view set on its window below is not
		// replaced by the layout the dialog installs when it shows.
		ad.show();

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.clear_gouwuche_alertdialog, null);
		Window window = ad.getWindow();
		App.ScaleScreenHelper.loadView((ViewGroup) view);
		window.setContentView(view);

		content_tv = (TextView) window.findViewById(R.id.content_tv);
		cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
		sure_tv = (TextView) window.findViewById(R.id.sure_tv);
	}

	public void setMessage(int i) {

		content_tv.setText(i);
	}

	public void setMessage(String msg) {
		content_tv.setText(msg);
	}

	/**
	 * The listener only handles the tap and does not close the dialog, so it must call dismiss()
	 * itself if the dialog should close.
	 */
	public void setPositiveButton(String str, View.OnClickListener listener) {

		sure_tv.setText(str);
		sure_tv.setOnClickListener(listener);

	}

	public void setNegativeButton(String str, View.OnClickListener listener) {

		cancel_tv.setText(str);
		cancel_tv.setOnClickListener(listener);

	}

	public void dismiss() {
		ad.dismiss();
	}

}
