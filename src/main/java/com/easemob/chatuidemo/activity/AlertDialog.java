/*
 * Closes itself when OK is pressed. When no msg extra was passed, setText gets null and the
 * message area shows no text.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.trasin.doctor.R;

/**
 * A small dialog-styled screen that shows its "msg" extra.
 */
public class AlertDialog extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("msg"));
		// Finishing returns to the screen that opened this one.
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
