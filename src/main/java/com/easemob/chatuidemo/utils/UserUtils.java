/*
 * Looks up, fetches and shows chat users and patients by joining the SDK helper's contact and
 * patient maps with a backend service. getDataFromNet posts a getUserInfo request built from a
 * RequestUrlBean. When the reply's RETVAL isn't "E", it saves the first returned row as a
 * PatientBean through savePatientInfo into the helper. getPatientInfo and getUserInfo read those
 * maps and never return null, falling back to beans built from the username. The avatar and nick
 * setters prefer patient data over contact data, and any failure while parsing a reply is
 * swallowed.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.PatientBean;
import com.easemob.chatuidemo.domain.PatientInfoBean;
import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.http.ConUrl;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

import net.trasin.doctor.R;

public class UserUtils {
	
	
	
	
	/**
	 * Posts a setAliasName request with the doctor and friend accounts. The reply is parsed as a
	 * PatientInfoBean, only RETVAL is read, and any exception is ignored.
	 */
	private void getRemrkName(String doctorAccount,String toAccount){
		String mUrl =ConUrl.Base_Url ;// 后台接口地址
		String mFunName="setAliasName";
		LinkedHashMap<String,String> inField = new LinkedHashMap<String,String>();
		inField.put("ACCOUNT", doctorAccount); //账号
		inField.put("FRIEND_ACCOUNT",toAccount);
		// DEVICE is sent as "0" here and in getDataFromNet.
		inField.put("DEVICE","0");
		RequestUrlBean mRequestBena = new RequestUrlBean(mFunName,inField,null,null,null);
		final Gson json=new Gson();
		// Gson drops the null tables and the null OutField, so only FuncName and InField reach the
		// JSON.
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		// The whole JSON travels as a single form field named param.
		map.put("param", jsonstr);
		HttpUtils.post(mUrl,map, new RequestCallBack() {
			
			@Override
			public void success(String response) {
				Log.e("TAG", response);
				// Closes the shared non-cancellable progress dialog on success, as failure does
				// below, so a dialog shown before the call does not stay up.
				ProgressDlgUtil.stopProgressDlg();
				try {
					PatientInfoBean mPatientInfoBena = json.fromJson(response,PatientInfoBean.class);
					mPatientInfoBena.getResult().getOutField().getRETVAL();
				} catch (Exception e) {
				}

			}
			
			@Override
			public void failure(Request request) {
				Log.e("TAG", request.toString());
				ProgressDlgUtil.stopProgressDlg();
			}
		});
	
	}
	
	
	
	
	/**
	 * 通过环信用户名请求后台患者资料并保存
	 * @param toChatUserName
	 */
	public static void getDataFromNet(final String toChatUserName){
		
		String mUrl =ConUrl.Base_Url ;// 后台接口地址
		String mFunName="getUserInfo";
		LinkedHashMap<String,String> inField = new LinkedHashMap<String,String>();
		// Takes the part after the first underscore: "p_1001" gives "1001" and "a_b_c" gives "b".
		// A name without an underscore throws ArrayIndexOutOfBoundsException here, before any
		// request is sent.
		inField.put("ACCOUNT",toChatUserName.split("_")[1]); //账号
		inField.put("DEVICE","0"); 
		RequestUrlBean mRequestBena = new RequestUrlBean(mFunName,inField,null,null,null);
		// Declared final so the anonymous callback can reuse it to parse the reply.
		final Gson json=new Gson();
		String jsonstr = json.toJson(mRequestBena);
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("param", jsonstr);
		HttpUtils.post(mUrl,map, new RequestCallBack() {
			
			@Override
			public void success(String response) {
				try {
					PatientInfoBean mPatientInfoBena = json.fromJson(response,PatientInfoBean.class);
					String retval = mPatientInfoBena.getResult().getOutField().getRETVAL();
					// Only the exact value "E" stops the save; a null or any other RETVAL goes
					// ahead.
					if(!TextUtils.equals(retval, "E")){
						// Reads the first row of the first table. An empty or missing table
						// throws, the catch below swallows it, and nothing is saved.
						String name= mPatientInfoBena.getResult().getOutTable().get(0).get(0).getUSERNAME();
						String photo= mPatientInfoBena.getResult().getOutTable().get(0).get(0).getPIC();
						PatientBean patientBean = new PatientBean();
						// Keeps the full chat user name, not the stripped account; savePatientInfo
						// skips any bean where this name is null.
						patientBean.setHuser_Name(toChatUserName);
						patientBean.setACCOUNT(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getACCOUNT());
						patientBean.setUsername(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getUSERNAME());
						patientBean.setPhoto(mPatientInfoBena.getResult().getOutTable().get(0).get(0).getPIC());
						savePatientInfo(patientBean);
					}
				} catch (Exception e) {
				}

			}
			
			// A failed request is dropped, with no retry and nothing saved.
			@Override
			public void failure(Request request) {
			}
		});
	}
	
	/**
	 * 根据环信用户id获取患者资料
	 * @param username
	 * @return
	 */
	public static PatientBean getPatientInfo(String username){
		// Never returns null: on a lookup error or miss it builds a bean with only the username
		// and the chat name it is saved under set.
		PatientBean patientBean = null;
		try {
	     // Any exception here, including one from the cast of the helper, is printed and treated
	     // as a miss.
	     patientBean = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getPatientList().get(username);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(patientBean == null){
			patientBean = new PatientBean();
			patientBean.setUsername(username);
			patientBean.setHuser_Name(username);
		 }
		return patientBean;
	}
	
	
	/**
	 * 根据环信用户id获取用户资料
	 * @param username
	 * @return
	 */
	public static User getUserInfo(String username){
		 User user = null;
		try {
			// Misses are handled as in getPatientInfo: errors are printed and fall through to a
			// new User.
			user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(user == null){
            user = new User(username);
        }
            
        if(user != null){
        	// 没有昵称时用用户名代替
        	if(TextUtils.isEmpty(user.getNick()))
        		user.setNick(username);
        }
        return user;
	}
	
	/**
	 * 设置用户头像
	 * @param username
	 */
	public static void setUserAvatar(Context context,String username, ImageView imageView){
		 // A patient photo comes first, then the contact's avatar, else the default image.
		 User user = getUserInfo(username);
		 // Both lookups always return an object, so the null checks pass. A patient photo that is
		 // empty or the text "null" leads on to the contact's avatar.
		 PatientBean patientBean = getPatientInfo(username);
		 if(patientBean != null && !StringUtils.isEmpty(patientBean.getPhoto())){
			 // The default avatar is shown as a placeholder while the URL loads.
			 Picasso.with(context).load(patientBean.getPhoto()).placeholder(R.drawable.default_avatar).into(imageView);
		 }else if(user != null && user.getAvatar() != null){
				Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(imageView);
			} else {
				Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
			}
	}
	
	/**
	 * 设置当前用户头像
	 */
	public static void setCurrentUserAvatar(Context context, ImageView imageView){
		// Reads the current user from the helper's profile manager instead of the contact map, so
		// no patient photo applies here.
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
		if(user != null && user.getAvatar() != null){
			Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(imageView);
		}else{
			Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
			
		}
	}
	
	/**
	 * 设置用户昵称
	 */
	public static void setUserNick(String username,TextView textView){
		User user = getUserInfo(username);
		PatientBean patientBean = getPatientInfo(username);
		// For an unknown user the fallback patient bean carries the passed username, so that name
		// is shown; a patient record without a name falls back to the contact's nick.
		if(patientBean != null && !TextUtils.isEmpty(patientBean.getUsername())){
		    textView.setText(patientBean.getUsername());
		}else if(user != null){
			textView.setText(user.getNick());
		}else{
			textView.setText(username);
		}
		
	}
	
	/**
	 * 设置当前用户昵称
	 */
	public static void setCurrentUserNick(TextView textView){
		 User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
		 if(textView != null){
			 textView.setText(user.getNick());
		 }
	}
	
	
	/**
	 * 保存或更新某个用户
	 * @param newUser
	 */
	public static void saveUserInfo(User newUser){
		// A null user or a null username returns silently, so nothing reaches saveContact.
		if(newUser == null || newUser.getUsername() == null){
			return;
		}
		((DemoHXSDKHelper)HXSDKHelper.getInstance()).saveContact(newUser);
	}
	
	/**
	 * 保存或更新某个患者
	 * @param newUser
	 */
	public static void savePatientInfo(PatientBean newUser){
		// getDataFromNet always sets the chat name, so the beans it builds pass this check.
		if(newUser == null || newUser.getHuser_Name() == null){
			return;
		}
		((DemoHXSDKHelper)HXSDKHelper.getInstance()).savePatient(newUser);
	}
	
	

}
