// Stand-in for the XG push SDK: turns the push broadcast it receives into the callback the extra "type" names.
// Intent action: "com.tencent.android.tpush.action.PUSH_MESSAGE" (others are ignored). Extras:
//   "type": absent or "text" -> onTextMessage, with "title", "content", "custom_content" (Strings);
//           "register" -> onRegisterResult, "unregister" -> onUnregisterResult,
//           "set_tag" -> onSetTagResult, "delete_tag" -> onDeleteTagResult (with "tag", a String),
//           "clicked" -> onNotifactionClickedResult, "showed" -> onNotifactionShowedResult;
//   "error_code": int, for the register/unregister/tag results (default 0 = success).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	private static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra("type");
		int errorCode = intent.getIntExtra("error_code", 0);
		if (type == null || type.equals("text")) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
					intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
		} else if (type.equals("register")) {
			// No data from the intent reaches this result, so no token is given, unlike XG, which
			// fills in the device token.
			onRegisterResult(context, errorCode, new XGPushRegisterResult());
		} else if (type.equals("unregister")) {
			onUnregisterResult(context, errorCode);
		} else if (type.equals("set_tag")) {
			onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
		} else if (type.equals("delete_tag")) {
			onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
		} else if (type.equals("clicked")) {
			// The clicked result carries no title, content or custom content here, unlike XG's,
			// which carries the notification's.
			onNotifactionClickedResult(context, new XGPushClickedResult());
		} else if (type.equals("showed")) {
			// The shown result is likewise built with nothing from the intent.
			onNotifactionShowedResult(context, new XGPushShowedResult());
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
