/*
 * Hosts three tab buttons over one fragment container. The tabs array holds them in the order
 * appointments, patients, mine. showTab swaps in a fresh fragment for the index and marks only
 * that tab selected.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.trasin.doctor.R;

/**
 * 主页: three tabs switched by the bottom bar.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set on each onCreate, so it points at the latest MainActivity made.
	 */
	public static MainActivity mMactivity;
	private View[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mMactivity = this;
		tabs = new View[] { findViewById(R.id.btn_appointment), findViewById(R.id.btn_patients), findViewById(R.id.btn_mine) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// A new fragment is made on every tap, even for the tab already shown, so its state starts
		// over.
		Fragment fragment = index == 0 ? new AppointmentFragment() : index == 1 ? new ContactlistFragment() : new UserCenterFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}
}
