/*
 * Builds a titleless two-button dialog from dialog_common, fills in the texts and wires each
 * button to the caller's listener; the dialog is returned unshown.
 */
package com.dravonex.merck.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravonex.merck.R;

/**
 * 对话框工具
 */
public class DialogUtil {

	/**
	 * 标题、内容和两个按钮的对话框。对话框只由按钮的监听器关闭（监听器自己调用 dismiss）。
	 */
	public static Dialog createDialog(Context context, String title, String message,
			String okText, String cancelText, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context);
		// The no-title feature has to be requested before setContentView, so it comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_common);
		// With cancelling off, a null listener leaves that button with no way to close the dialog.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
		Button ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		ok.setText(okText);
		ok.setOnClickListener(okListener);
		Button cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		cancel.setText(cancelText);
		cancel.setOnClickListener(cancelListener);
		return dialog;
	}
}
