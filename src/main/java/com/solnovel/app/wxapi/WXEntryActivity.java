/*
 * Drives WeChat login, link sharing and WeChat callbacks from one activity. onCreate reads
 * wx_action from the launching intent. The two share actions copy the title, description, URL and
 * image URL into fields, then either share at once or wait for the image through
 * ThumbnailCallback; wx_login sends an auth request instead. WeChat replies reach onReq or onResp
 * through handleIntent. A login code is posted to the server, and its answer comes back to
 * ResultHandler as message 48, while other outcomes toast and post message 0 to close. The pending
 * flags make onResume close the screen when the user returns.
 */
package com.solnovel.app.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solnovel.app.R;
import com.solnovel.app.utils.HttpsDownloadTask;
import com.solnovel.app.utils.RequestQueue;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	/**
	 * Code from a successful SendAuth reply; requestUserInfo sends it to the server and does
	 * nothing while it is null or empty.
	 */
	private String authCode;
	/**
	 * Message 0 finishes the activity; 48 carries the WeChat login result, 47 an error.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new ResultHandler(this);
	/**
	 * Set by ResultHandler from the server's goto path, with the fixed host prefixed before
	 * ShowByWebView opens it.
	 */
	String redirectUrl = "";
	private String shareTitle = "";
	private String shareDesc = "";
	private String shareUrl = "";
	private String shareImageUrl = "";
	/**
	 * Set by ThumbnailCallback when the image download completes; shareWebpage falls back to the
	 * ic drawable when this is null or recycled, and onDestroy recycles it.
	 */
	Bitmap thumbnail;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_share);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// Without WeChat installed the screen closes through message 0, and none of the intent
		// handling below runs.
		if(!wxApi.isWXAppInstalled()){
			Toast.makeText(this, R.string.login_no_wx_tip, Toast.LENGTH_LONG).show();
    		resultHandler.obtainMessage(0).sendToTarget();
			return;
		}
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
	        if(bundle.containsKey("wx_action")){
	        	String action = bundle.getString("wx_action");
	        	// A present but empty action closes the screen before registration, and
	        	// handleIntent is not called in that case.
	        	if(TextUtils.isEmpty(action)){
	        		resultHandler.obtainMessage(0).sendToTarget();
	        		return;
	        	}
	        	wxApi.registerApp("YOUR_WX_APP_ID");
	    		// Any WeChat reply data carried by the launching intent is dispatched here to
	    		// onReq or onResp.
	    		wxApi.handleIntent(getIntent(), this);
	    		if(action.equalsIgnoreCase("wx_share_friends")){
	    			if(bundle.containsKey("wx_title")){
	    				shareTitle = bundle.getString("wx_title");
	    			}
	    			if(bundle.containsKey("wx_desc")){
	    				shareDesc = bundle.getString("wx_desc");
	    			}
	    			if(bundle.containsKey("wx_url")){
	    				shareUrl = bundle.getString("wx_url");
	    			}
	    			if(bundle.containsKey("wx_image_url")){
	    				shareImageUrl = bundle.getString("wx_image_url");
	    			}
	    			// With no image URL the share goes out at once; otherwise it waits until the
	    			// download callback supplies the thumbnail.
	    			if(TextUtils.isEmpty(shareImageUrl)){
	    				shareWebpage(false);
	    			}else{
	    				shareWithThumbnail(shareImageUrl, false);
	    			}
	    		}else if(action.equalsIgnoreCase("wx_share_quan")){
	    			if(bundle.containsKey("wx_title")){
	    				shareTitle = bundle.getString("wx_title");
	    			}
	    			if(bundle.containsKey("wx_desc")){
	    				shareDesc = bundle.getString("wx_desc");
	    			}
	    			if(bundle.containsKey("wx_url")){
	    				shareUrl = bundle.getString("wx_url");
	    			}
	    			if(bundle.containsKey("wx_image_url")){
	    				shareImageUrl = bundle.getString("wx_image_url");
	    			}
	    			if(TextUtils.isEmpty(shareImageUrl)){
	    				shareWebpage(true);
	    			}else{
	    				shareWithThumbnail(shareImageUrl, true);
	    			}
	    		}else if(action.equalsIgnoreCase("wx_login")){
	    			sendLoginRequest();
	    		}else{
	    			resultHandler.obtainMessage(0).sendToTarget();
	    		}
	        }else{
	        	// A launch without wx_action only hands the intent to the SDK for dispatch.
	        	wxApi.handleIntent(getIntent(), this);
	        }
        }else{
        	wxApi.handleIntent(getIntent(), this);
        }
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	private boolean loginFinishPending = false;
	private boolean shareFinishPending = false;
	
	// Close once the user comes back from WeChat after a login or share request
	@Override
	protected void onResume() {
		super.onResume();
		// sendLoginRequest and shareWebpage raise these flags; when both are set, the login flag
		// is checked first.
		if(loginFinishPending){
			finish();
			loginFinishPending = false;
		}else if(shareFinishPending){
			finish();
			shareFinishPending = false;
		}
	}

	private void sendLoginRequest(){
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
        req.state = "wechat_app_login";
        wxApi.sendReq(req);
        loginFinishPending = true;
	}
	
	void shareWebpage(boolean shareToTimeline){
		// Both the chat share and the timeline share pass through this one level check.
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		// lowest WeChat API level that supports timeline sharing
		final boolean timeLineSupported = wxSdkVersion >= 0x21020001;
		if (!timeLineSupported) {
			// An unsupported level toasts the level in hex and returns without sending and without
			// setting shareFinishPending.
			Toast.makeText(WXEntryActivity.this, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareDesc;
		// With no usable downloaded bitmap, the default icon is decoded; a failure is logged, and
		// the message is sent without a thumbnail.
		if(thumbnail == null || thumbnail.isRecycled()){
			try{
				msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic));
			}catch(Exception e){
				Log.e("WXEntryActivity", e.getLocalizedMessage(), e);
			}
		}else{
			msg.setThumbImage(thumbnail);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as this request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if(shareToTimeline){
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else{
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		shareFinishPending = true;
		wxApi.sendReq(req);
	}
	
	private void shareWithThumbnail(String imageUrl, boolean shareToTimeline){
		// The image is fetched through the shared RequestQueue; ThumbnailCallback.put then stores
		// the bitmap and calls shareWebpage with the same flag.
		RequestQueue.getInstance().enqueue(imageUrl, new ThumbnailCallback(this, shareToTimeline));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest intent before it is passed to the SDK.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			Toast.makeText(this, "get message from wx, processed here", Toast.LENGTH_LONG).show();
			onGetMessageFromWX();
			break;
		case 4: // show message from WeChat
			Toast.makeText(this, "show message from wx, processed here", Toast.LENGTH_LONG).show();
			showWxMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	
	private void onGetMessageFromWX() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wxApi != null){
			wxApi.unregisterApp();
		}
		if(thumbnail != null && !thumbnail.isRecycled()){
			thumbnail.recycle();
		}
	}
	
	private void showWxMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage msg = req.message;
		WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
		StringBuffer msgSb = new StringBuffer();
		msgSb.append("description: ");
		msgSb.append(msg.description);
		msgSb.append("\n");
		msgSb.append("extInfo: ");
		msgSb.append(obj.extInfo);
		msgSb.append("\n");
		msgSb.append("filePath: ");
		msgSb.append(obj.filePath);
	}
	
	private void requestUserInfo(){
		if(!TextUtils.isEmpty(authCode)){
			final String params = "code=" + authCode;
		    // The body is code=<authCode>, and the 48 passed here is the message code that
		    // ResultHandler parses as the server's login answer.
		    final HttpsDownloadTask task = new HttpsDownloadTask(this, params.getBytes(), 48, resultHandler);
		    task.execute("https://app.shop.example/user/getWeixinUserInfo");
		}
	}
	
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		// A successful auth reply goes on to the server lookup and leaves the screen open; a
		// successful reply of any other kind, such as a share, toasts and closes.
		case BaseResp.ErrCode.ERR_OK:
			if(resp instanceof SendAuth.Resp){
				authCode = ((SendAuth.Resp) resp).code;
				requestUserInfo();
			}else{
				Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
				resultHandler.obtainMessage(0).sendToTarget();
			}
			break;
		// Cancel, denial and every other code each toast their own text and close through message
		// 0.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
			resultHandler.obtainMessage(0).sendToTarget();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
			resultHandler.obtainMessage(0).sendToTarget();
			break;
		default:
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
			resultHandler.obtainMessage(0).sendToTarget();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 103 is the request code ResultHandler uses to open ShowByWebView; a result of 46 is
		// passed on to this screen's caller, and any result closes this screen.
		if(requestCode == 103){
			if(resultCode == 46){
				setResult(46);
			}
			finish();
		}
	}
}
