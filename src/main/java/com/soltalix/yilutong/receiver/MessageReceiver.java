/*
 * Handles callbacks from the XG push SDK. When a notification is shown, it builds a DCMessage from
 * the notification fields, the logged-in user name and a timestamp, and stores it through
 * MessageDaoHelper. A click on a notification whose action type is 0 calls
 * PayBusiness.notifyPayDone(2). The registration, tag and text-message callbacks do nothing.
 */
package com.soltalix.yilutong.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.db.MessageDaoHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 信鸽推送回调
 */
public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "lzrtest";

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		// Both arguments are needed to build the row, so if either is null nothing is stored.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		  L.i(LogTag, "notifiShowedRlt == " +notifiShowedRlt.toString());
		// 保存到本地数据库
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		L.i(LogTag, "--------------插入数据库----------------");
		DCMessage bean = new DCMessage();
		bean.setUsername(LoginUtil.getUserName());
		bean.setActivity(notifiShowedRlt.getActivity());
		bean.setContent(notifiShowedRlt.getContent());
		String customContent;
		// An empty custom payload is replaced with a role of "0", so the JSON parse below always
		// has an object to read and such messages are stored with role 0.
		if(TextUtils.isEmpty(notifiShowedRlt.getCustomContent())){
			customContent = "{\"role\":\"0\"}";
		}else{
			customContent = notifiShowedRlt.getCustomContent();
		}
		bean.setCustomContent(customContent);
		bean.setMsgId(notifiShowedRlt.getMsgId());
		bean.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		bean.setUpdateTime(sdf.format(cal.getTime()));
		bean.setTitle(notifiShowedRlt.getTitle());
		// The role string is converted to an integer; if the key is absent or empty, the role
		// field is left unset.
		String role = (String) JSON.parseObject(customContent).get("role");
		if(!TextUtils.isEmpty(role)){
			bean.setRole(Integer.valueOf(role));
		}
		// Every stored notification starts with read set to 0.
		bean.setRead(0);
		MessageDaoHelper.getInstance().addData(bean);
		L.i(LogTag, "--------------插入数据库----------------");
		
	}


	// 注册反馈
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
	}

	// 取消注册反馈
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	// 设置标签反馈
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	// 删除标签反馈
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// 获取自定义key-value
		if (context == null || message == null) {
			return;
		}
		// Action type 2 is checked but does nothing, and other types are ignored.
		if(message.getActionType() ==  0L){
			L.i(LogTag,"自定义内容：  " + message.getCustomContent().toString());
			PayBusiness.notifyPayDone(2);
		}else if(message.getActionType() ==  2L){
		}

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}

}
