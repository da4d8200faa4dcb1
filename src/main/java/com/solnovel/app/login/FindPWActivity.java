/*
 * Runs a four-step password reset: step 0 takes a user name, step 1 an SMS verification code, step
 * 2 a new password typed twice, and step 3 shows a done screen. showStep switches between the four
 * step layouts and sets the title to match. Each step's button first checks its input locally
 * through AppUtils, showing any AppException message in that step's tip. If the input passes, it
 * posts a form body to a server endpoint with HttpsDownloadTask, tagged 71 for the user check, 73
 * for the code check and 74 for the reset. Replies arrive on the one shared handler, and userName
 * is the state carried from step 0 into the later requests.
 */
package com.solnovel.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

public class FindPWActivity extends Activity{
	
	/**
	 * Re-sends the verification request by calling checkUser again with the stored userName.
	 */
	Button resendButton;
	LinearLayout phoneLayout,getCheckLayout,newPwLayout,okLayout;
	TextView phoneTip,checkTip,newPwdTip,confirmPwdTip,titleText,meText;
	private TextView backTv;
	EditText phoneEdit,checkCodeEdit,newPwdEdit,confirmPwdEdit;
	ImageView phoneClearIcon,checkClearIcon,newPwdClearIcon,confirmPwdClearIcon;
	private Button checkNextBt,phoneNextBt,pwSubmitBt,loginBt;
	private TextView sendTv;
	private Typeface xidiTypeface;

	/**
	 * Set from phoneEdit only when the step-0 next button is pressed, and before validation.
	 * checkUser, the step-1 code check and sendTv all reuse this stored value.
	 */
	String userName;
	int signupRequestCode = 0;
	/**
	 * Reset to 60 by startCountdown every time it is called, before message 0 is posted to the
	 * handler.
	 */
	int countdown = 60;
	/**
	 * Shared by startCountdown, which posts message 0, and by every HttpsDownloadTask started
	 * here, each passing its own integer tag (71, 73 or 74) so the replies can be told apart.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new FindPwHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initViews, because every findViewById lookup there needs
		// the inflated layout.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.findpw_layout);
		// Must run before initViews, which reads AppUtils.getScreenHeight and getScreenWidth to
		// size the input rows.
		AppUtils.initScreenSize(this);
		initViews();
	}
	
	/**
	 * Moves to the code step. sendTv shows the send-prompt string with userName appended, so
	 * userName must already be set by the step-0 button.
	 */
	protected void startCountdown(){
		sendTv.setText(new StringBuilder(getResources().getString(R.string.signup_send)).append(userName).toString());
		countdown = 60;
		// Any queued message 0 is removed first, so a repeat call leaves only one queued message 0
		// and the counter starts again from 60.
		if(handler.hasMessages(0)){
			handler.removeMessages(0);
		}
		handler.sendMessage(handler.obtainMessage(0));
		showStep(1);
	}
	
	private void initViews(){
		
		xidiTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/xidi.ttf");
	    phoneLayout = (LinearLayout)findViewById(R.id.findpw_ll_phone);
	    getCheckLayout = (LinearLayout)findViewById(R.id.findpw_ll_getcheck);
	    newPwLayout = (LinearLayout)findViewById(R.id.findpw_ll_newpw);
	    okLayout = (LinearLayout)findViewById(R.id.findpw_ll_ok);
	    backTv = (TextView)findViewById(R.id.findpw_back_tv);
	    meText = (TextView)findViewById(R.id.findpw_me_tv);
	    titleText = (TextView)findViewById(R.id.findpw_title);
	    TextView okTv = (TextView)findViewById(R.id.findpw_ok);
	    okTv.setText("\uf11b");
	    okTv.setTypeface(xidiTypeface);
	    // showStep needs the four step layouts, titleText and meText, so it must stay after their
	    // lookups.
	    showStep(0);//第1步,输入用户名
	 
	    // Row size comes from fixed fractions of the screen: height 7.29% and width 90.74%. On a
	    // 1080x1920 screen that is about 980 by 140 pixels.
	    int phoneHeight = (int) (AppUtils.getScreenHeight()*0.07291666666666667);
	    int phoneWidth = (int) (AppUtils.getScreenWidth()*0.9074074074074074);
	    
	    backTv.setText("\uf10e");
	    backTv.setTypeface(xidiTypeface);
	    meText.setText("\uf129");
	    meText.setTypeface(xidiTypeface);
	    titleText.setTypeface(xidiTypeface);
	    titleText.setText(R.string.findpw_forget1);
	    backTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			   //返回到登录页面
			   onBackPressed();
			}
		});
	    meText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//回到个人中心页面
				FindPWActivity.this.setResult(46);
				FindPWActivity.this.finish();
			}
		});
	    backTv.setTextSize(18);
	    backTv.getPaint().setFakeBoldText(false);
	    sizePhoneViews(phoneWidth, phoneHeight);
	    sizeCheckViews(phoneWidth, phoneHeight);
	    sizePasswordViews(phoneWidth, phoneHeight);
	    sizeLoginButton(phoneWidth, phoneHeight);
	    
	}
	/**
	 * 元素大小自适应，不同分辨率都显示相对合理的尺寸
	 * 
	 * @param itemWidth
	 * @param itemHeight
	 */
	private void sizeLoginButton(int itemWidth, int itemHeight){
		// On the done screen this starts LoginActivity as a new activity. It does not return a
		// result to the caller.
		loginBt = (Button)findViewById(R.id.findpw_pw_login);
		loginBt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//尝试登录
	    	    Intent loginIntent = new Intent(FindPWActivity.this, LoginActivity.class);
	    	    startActivity(loginIntent);
			}
		});
	    LinearLayout.LayoutParams loginLP = (LinearLayout.LayoutParams)loginBt.getLayoutParams();
	    if (null == loginLP) {
	    	// Buttons fill the parent width and take the shared row height.
	    	loginLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		}else {
			loginLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
			loginLP.height = itemHeight;
		}
	}
	/**
	 * 元素大小自适应，不同分辨率都显示相对合理的尺寸
	 * 
	 * @param itemWidth
	 * @param itemHeight
	 */
	private void sizePasswordViews(int itemWidth, int itemHeight){
		newPwdEdit = (EditText)findViewById(R.id.findpw_pw1_et);
		newPwdClearIcon = (ImageView)findViewById(R.id.findpw_pw1_iv);
		newPwdTip = (TextView)findViewById(R.id.findpw_pw1_tv);
		confirmPwdEdit = (EditText)findViewById(R.id.findpw_pw2_et);
		confirmPwdClearIcon = (ImageView)findViewById(R.id.findpw_pw2_iv);
		confirmPwdTip = (TextView)findViewById(R.id.findpw_pw2_tv);
		pwSubmitBt = (Button)findViewById(R.id.findpw_pw_btn);
		// The clear icons start hidden and the tips start gone. The watchers below show and hide
		// them as the text changes.
		newPwdClearIcon.setVisibility(View.INVISIBLE);
		confirmPwdClearIcon.setVisibility(View.INVISIBLE);
		newPwdTip.setVisibility(View.GONE);
		confirmPwdTip.setVisibility(View.GONE);
		
		 //	设置密码输入框布局参数
	    RelativeLayout.LayoutParams newPwdLP = (RelativeLayout.LayoutParams)newPwdEdit.getLayoutParams();
	    if (null == newPwdLP) {
	    	newPwdLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
		}else {
			newPwdLP.width = itemWidth;
			newPwdLP.height = itemHeight;
		}
	    //指定输入图标布局
	    RelativeLayout.LayoutParams newPwdIconLP = (RelativeLayout.LayoutParams)newPwdClearIcon.getLayoutParams();
	    if (null == newPwdIconLP) {
	    	// The clear icon takes the width left beside the field, i.e. screen width minus item
	    	// width, and a height of 14dp. For example, 1080 - 980 = 100 pixels wide, and 14 * 3.0
	    	// = 42 pixels tall at density 3.0.
	    	newPwdIconLP = new RelativeLayout.LayoutParams((AppUtils.getScreenWidth()-itemWidth), (int) (14*AppUtils.getDensity()));
		}else {
			newPwdIconLP.width = AppUtils.getScreenWidth()-itemWidth;
			newPwdIconLP.height	=	(int) (14*AppUtils.getDensity());//14dp
		}
	    //	设置确认密码输入框布局参数
	    RelativeLayout.LayoutParams confirmPwdLP = (RelativeLayout.LayoutParams)confirmPwdEdit.getLayoutParams();
	    if (null == confirmPwdLP) {
	    	confirmPwdLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
		}else {
			confirmPwdLP.width = itemWidth;
			confirmPwdLP.height = itemHeight;
		}
	    //指定清空按钮布局参数
	    RelativeLayout.LayoutParams confirmPwdIconLP = (RelativeLayout.LayoutParams)confirmPwdClearIcon.getLayoutParams();
	    if (null == confirmPwdIconLP) {
	    	confirmPwdIconLP = new RelativeLayout.LayoutParams((AppUtils.getScreenWidth()-itemWidth), (int) (14*AppUtils.getDensity()));
		}else {
			confirmPwdIconLP.width = (AppUtils.getScreenWidth()-itemWidth);
			confirmPwdIconLP.height = (int) (14*AppUtils.getDensity());//14dp
		}

	    LinearLayout.LayoutParams submitLP =(LinearLayout.LayoutParams)pwSubmitBt.getLayoutParams();
	    if (null == submitLP) {
	    	submitLP =	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
		}else {
			submitLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
			submitLP.height = itemHeight;
		}
	    
	    newPwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the field has text. Any edit also hides the
				// error tip from the last failed submit.
				if(s.length()>0){
					newPwdClearIcon.setVisibility(EditText.VISIBLE);
				}else{
					newPwdClearIcon.setVisibility(EditText.INVISIBLE);
				}
				newPwdTip.setVisibility(EditText.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
	    confirmPwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					confirmPwdClearIcon.setVisibility(EditText.VISIBLE);
				}else{
					confirmPwdClearIcon.setVisibility(EditText.INVISIBLE);
				}
				confirmPwdTip.setVisibility(EditText.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
	    newPwdClearIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				newPwdEdit.setText("");
				newPwdClearIcon.setVisibility(EditText.INVISIBLE);
			}
		});
	    confirmPwdClearIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				confirmPwdEdit.setText("");
				confirmPwdClearIcon.setVisibility(EditText.INVISIBLE);
			}
		});
	    pwSubmitBt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Both fields are trimmed before validation, so leading or trailing spaces never
				// count as part of the password.
				String newPassword = newPwdEdit.getText().toString().trim();
				String confirmPassword = confirmPwdEdit.getText().toString().trim();
				try {
					// Throws AppException when the pair fails the signup password rules. In that
					// case resetPassword is not called and no request is sent.
					AppUtils.valiSignupPassword(newPassword, confirmPassword);
					confirmPwdTip.setVisibility(EditText.GONE);
					resetPassword(newPwdEdit.getText().toString().trim());
				} catch (AppException e) {
					// Every validation message goes to confirmPwdTip, the tip under the second field.
					confirmPwdTip.setText(e.getMessage());
					confirmPwdTip.setVisibility(EditText.VISIBLE);
					return ;
				}
			}
		});
	    //获得焦点且有内容时显示清空按钮
	    newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss the icon is hidden even if the field still has text. It reappears
				// only when the field regains focus with text, or when the text changes.
				if (hasFocus && newPwdEdit.getText().length() > 0) {
					newPwdClearIcon.setVisibility(View.VISIBLE);
				}else {
					newPwdClearIcon.setVisibility(View.INVISIBLE);
				}
			}
	    });
	    
	    //获得焦点且有内容时显示清空按钮
	    confirmPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && confirmPwdEdit.getText().length() > 0) {
					confirmPwdClearIcon.setVisibility(View.VISIBLE);
				}else {
					confirmPwdClearIcon.setVisibility(View.INVISIBLE);
				}
			}
	    });
		
	}
	/**
	 * 发送重置的密码
	 * @param pw 新密码
	 */
	final void resetPassword(String pw){			
		// Builds the form body "pw=<encoded>&repw=<encoded>" with the same value in both fields,
		// because the submit handler has already checked that the two entries match. The body is
		// turned into bytes with String.getBytes.
		StringBuilder builder = new StringBuilder();
		builder.append("pw=").append(AppUtils.encode(pw));
		builder.append("&");
		builder.append("repw=").append(AppUtils.encode(pw));
		// Tag 74 marks this reply on the shared handler as the reset result.
		new HttpsDownloadTask(FindPWActivity.this,builder.toString().getBytes(),
			74, handler)
			.execute("https://app.shop.example/findpw/ajaxReset");
	}
	
	/**
	 * 元素大小自适应，不同分辨率都显示相对合理的尺寸
	 * 
	 * @param itemWidth
	 * @param itemHeight
	 */
	private void sizeCheckViews(int itemWidth, int itemHeight){
		sendTv = (TextView)findViewById(R.id.findpw_send_tv);
		checkCodeEdit = (EditText)findViewById(R.id.findpw_input_check_et);
		checkClearIcon = (ImageView)findViewById(R.id.findpw_input_iv);
		checkTip = (TextView)findViewById(R.id.findpw_input_tv);
		checkNextBt = (Button)findViewById(R.id.findpw_check_next_btn);
		resendButton = (Button)findViewById(R.id.findpw_reget_btn);
		checkClearIcon.setVisibility(View.INVISIBLE);
		checkTip.setVisibility(View.GONE);
	    // Clearing the text also fires the watcher below, which hides the icon and the tip.
	    checkClearIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				checkCodeEdit.setText("");
				checkClearIcon.setVisibility(View.INVISIBLE);
			}
		});
	    checkCodeEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					checkClearIcon.setVisibility(EditText.VISIBLE);
				}else{
					checkClearIcon.setVisibility(EditText.INVISIBLE);
				}
				checkTip.setVisibility(EditText.GONE);
			}
		});
	    
	  //	设置验证码输入框布局参数
	    RelativeLayout.LayoutParams codeLP = (RelativeLayout.LayoutParams)checkCodeEdit.getLayoutParams();
	    // Same sizing scheme as the user-name row: the field takes itemWidth by itemHeight, and
	    // the clear icon takes the width left over.
	    if (null == codeLP) {
	    	codeLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
		}else {
			codeLP.width = itemWidth;
			codeLP.height = itemHeight;
		}
	    //指定输入图标布局
	    RelativeLayout.LayoutParams codeIconLP = (RelativeLayout.LayoutParams)checkClearIcon.getLayoutParams();
	    if (null == codeIconLP) {
	    	codeIconLP = new RelativeLayout.LayoutParams((AppUtils.getScreenWidth()-itemWidth), (int) (14*AppUtils.getDensity()));
		}else {
			codeIconLP.width = AppUtils.getScreenWidth()-itemWidth;
			codeIconLP.height	=	(int) (14*AppUtils.getDensity());//14dp
		}
	    
	    LinearLayout.LayoutParams checkNextLP = (LinearLayout.LayoutParams)checkNextBt.getLayoutParams();
	    if(null == checkNextLP){
	    	checkNextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
	    }else {
	    	checkNextLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    	checkNextLP.height = itemHeight;
		}
	    LinearLayout.LayoutParams regetLP = (LinearLayout.LayoutParams)resendButton.getLayoutParams();
	    if(null == regetLP){
	    	regetLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
	    }else {
	    	regetLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    	regetLP.height = itemHeight;
		}
	    checkNextBt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The code is checked against the stored userName, not against a fresh read of the
				// step-0 field.
				String checkCode = checkCodeEdit.getText().toString().trim();
				try {
					AppUtils.valiCheckCode(userName, checkCode);
					checkTip.setVisibility(EditText.GONE);
					// The trimmed code goes unencoded into "verifyCode=<code>", under tag 73.
					verifyMobileCode(checkCode);
				} catch (AppException e) {
					checkTip.setText(e.getMessage());
					checkTip.setVisibility(EditText.VISIBLE);
					return ;
				}
			}
		});
	    resendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Resending reuses the stored userName rather than re-reading phoneEdit.
				checkUser();
			}
		});
	}
	
	/**
	 * 验证短信验证码是否有效
	 * 
	 * @param checkCode
	 */
	final void verifyMobileCode(String checkCode){
		// Tag 73 marks this reply on the shared handler as the code-check result.
		new HttpsDownloadTask(FindPWActivity.this, 
				("verifyCode="+checkCode).getBytes(), 73,handler)
				.execute("https://app.shop.example/findpw/ajaxCheckMobileCode");
	}
	
	/**
	 * 元素大小自适应，不同分辨率都显示相对合理的尺寸
	 * 
	 * @param itemWidth
	 * @param itemHeight
	 */
	private void sizePhoneViews(int itemWidth,int itemHeight){
		phoneEdit = (EditText)findViewById(R.id.findpw_phone_et);
	    phoneClearIcon = (ImageView)findViewById(R.id.findpw_phone_iv);
	    phoneTip = (TextView)findViewById(R.id.findpw_phone_tv);
	    phoneNextBt = (Button)findViewById(R.id.findpw_phone_next_btn);
	    phoneClearIcon.setVisibility(View.INVISIBLE);
	    phoneTip.setVisibility(View.GONE);
	    //	设置用户名输入框布局参数
	    RelativeLayout.LayoutParams phoneLP = (RelativeLayout.LayoutParams)phoneEdit.getLayoutParams();
	    if (null == phoneLP) {
	    	phoneLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
		}else {
			phoneLP.height = itemHeight;
			phoneLP.width = itemWidth;
		}
	    //指定输入图标布局
	    RelativeLayout.LayoutParams phoneIconLP = (RelativeLayout.LayoutParams)phoneClearIcon.getLayoutParams();
	    if (null == phoneIconLP) {
	    	// Same icon sizing as the password rows: screen width minus itemWidth, by 14dp.
	    	phoneIconLP = new RelativeLayout.LayoutParams((AppUtils.getScreenWidth()-itemWidth), (int) (14*AppUtils.getDensity()));
		}else {
			phoneIconLP.height = (int) (14*AppUtils.getDensity());//14dp
			phoneIconLP.width = (AppUtils.getScreenWidth()-itemWidth);
		}
	    
	    LinearLayout.LayoutParams phoneNextBtLP = (LinearLayout.LayoutParams)phoneNextBt.getLayoutParams();
	    if(null == phoneNextBtLP){
	    	phoneNextBtLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
	    }else {
	    	phoneNextBtLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    	phoneNextBtLP.height = itemHeight;
		}
	    
	    phoneEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			// Editing the name hides any earlier validation error at once.
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					phoneClearIcon.setVisibility(EditText.VISIBLE);
				}else{
					phoneClearIcon.setVisibility(EditText.INVISIBLE);
				}
				phoneTip.setVisibility(EditText.GONE);
			}
		});
	    phoneClearIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				phoneEdit.setText("");
				phoneClearIcon.setVisibility(View.INVISIBLE);
			}
		});
	    //获得焦点且有内容时显示清空按钮
	    phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    		@Override
    		public void onFocusChange(View v, boolean hasFocus) {
	    		if (hasFocus && phoneEdit.getText().length() > 0) {
	    			phoneClearIcon.setVisibility(View.VISIBLE);
	    		}else {
	    			phoneClearIcon.setVisibility(View.INVISIBLE);
				}
    		}
    	});
	    phoneNextBt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Stored before validation, so the tip shown on failure matches the value that was
				// checked.
				userName = phoneEdit.getText().toString().trim();
				try {
					AppUtils.valiUserName(userName);
					phoneTip.setVisibility(EditText.GONE);
					//验证用户是否存在
					checkUser();	
				} catch (AppException e) {
					//获得焦点
					phoneEdit.requestFocus();
					phoneTip.setText(e.getMessage());
					phoneTip.setVisibility(EditText.VISIBLE);
					return ;
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a RESULT_OK reply to signupRequestCode. It marks this screen's own result
		// as RESULT_OK and finishes.
		if(requestCode == signupRequestCode && resultCode!=RESULT_CANCELED && resultCode==RESULT_OK){
			setResult(RESULT_OK);
			// A non-empty "SignupActivity" panel id is copied onto this activity's launching
			// intent, which is then returned as the result data. An absent or empty id leaves
			// RESULT_OK with no data.
			if(null != data && data.hasExtra("SignupActivity")){
				String panelId = data.getStringExtra("SignupActivity");
				if(!TextUtils.isEmpty(panelId)){
					Intent currentCallingIntent = this.getIntent();
					currentCallingIntent.putExtra("SignupActivity", panelId);
					this.setResult(RESULT_OK, currentCallingIntent);
				}
			}
			this.finish();
		}
	}
	
	/**
	 * Exactly one of the four layouts is visible for steps 0 to 3. Any other step value changes
	 * nothing.
	 */
	final void showStep(int step){
		if(0==step){
			phoneLayout.setVisibility(View.VISIBLE);
			getCheckLayout.setVisibility(View.GONE);
			newPwLayout.setVisibility(View.GONE);
			okLayout.setVisibility(View.GONE);
			titleText.setText(R.string.findpw_forget1);
			meText.setVisibility(View.INVISIBLE);
		}else if(1==step){
			phoneLayout.setVisibility(View.GONE);
			getCheckLayout.setVisibility(View.VISIBLE);
			newPwLayout.setVisibility(View.GONE);
			okLayout.setVisibility(View.GONE);
			titleText.setText(R.string.findpw_forget2);
			meText.setVisibility(View.INVISIBLE);
		}else if(2==step){
			phoneLayout.setVisibility(View.GONE);
			getCheckLayout.setVisibility(View.GONE);
			newPwLayout.setVisibility(View.VISIBLE);
			okLayout.setVisibility(View.GONE);
			titleText.setText(R.string.findpw_forget3);
			meText.setVisibility(View.INVISIBLE);
		}else if(3==step){
			phoneLayout.setVisibility(View.GONE);
			getCheckLayout.setVisibility(View.GONE);
			newPwLayout.setVisibility(View.GONE);
			okLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.findpw_forget4);
			// Only step 3 hides backTv, and no other step shows it again, so the back control
			// stays gone once the done screen appears.
			backTv.setVisibility(View.GONE);
			meText.setVisibility(View.INVISIBLE);
			//重置完成,隐藏键盘
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// Once the done screen shows, the keyboard is hidden using okLayout's window token.
			inputMethodManager.hideSoftInputFromWindow(okLayout.getApplicationWindowToken(), 0);
		}
	}
	
	/**
	 * Sends the URL-encoded userName as "name=<encoded>" under tag 71. It is called both from the
	 * step-0 button and from the resend button.
	 */
	final void checkUser(){
		StringBuilder builder = new StringBuilder();
		builder.append("name=").append(AppUtils.encode(userName));
		new HttpsDownloadTask(FindPWActivity.this,builder.toString().getBytes(),
			71, handler)
			.execute("https://app.shop.example/findpw/ajaxCheckUser");
	}
}
