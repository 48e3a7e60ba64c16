/*
 * Lists the chat contacts held by DemoHXSDKHelper, sorted by chat name, and opens a patient's
 * details on tap. The name list is rebuilt from the helper's map each time the fragment resumes,
 * so contacts added while it was hidden appear on return. Each row gets its nick and avatar from
 * UserUtils by chat name. A tap passes the chat name and the remark name from the patient profile.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.trasin.doctor.R;

/**
 * 患者: the signed-in doctor's chat contacts.
 */
public class ContactlistFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Chat names only, in the order the adapter shows them. ListView positions index this list.
	 */
	private List<String> contacts = new ArrayList<String>();
	private ContactAdapter adapter = new ContactAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contactlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) getView().findViewById(R.id.titlebar_title)).setText("患者");
		ListView listView = (ListView) getView().findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		contacts.clear();
		// The cast holds because DemoApplication installs a DemoHXSDKHelper as the shared
		// instance.
		contacts.addAll(((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().keySet());
		// Uses natural String order, so upper-case names sort before lower-case ones.
		Collections.sort(contacts);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String username = contacts.get(position);
		Intent intent = new Intent(getActivity(), PatientInfoActivity.class);
		intent.putExtra("userId", username);
		intent.putExtra("remarkname", UserUtils.getPatientInfo(username).getRemark_Name());
		startActivity(intent);
	}

	class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused, so the text and avatar are set on every call, not only when a
				// row is inflated.
				convertView = View.inflate(getActivity(), R.layout.item_contact, null);
			}
			UserUtils.setUserNick(contacts.get(position), (TextView) convertView.findViewById(R.id.name));
			UserUtils.setUserAvatar(getActivity(), contacts.get(position), (ImageView) convertView.findViewById(R.id.avatar));
			return convertView;
		}
	}
}
