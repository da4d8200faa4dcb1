/*
 * Signs the user in and reports the outcome through this activity's result. onCreate binds the
 * views and submits background tasks that load the saved-password flag and saved credentials. It
 * then sizes the layout from the screen height, reads an optional "goto" extra and sets a default
 * result: 45 with goto when one is given, otherwise canceled. The login button checks that both
 * fields are filled, shows a loading dialog and posts name and password with tag 1 to the shared
 * handler. The register, WeChat and forgot-password controls open child screens for results 41,
 * 102 and 42, and onActivityResult turns their outcomes into result 46 carrying "data" and "goto"
 * extras.
 */
package com.solnovel.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solnovel.app.R;
import com.solnovel.app.ShowByWebView;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;
import com.solnovel.app.wxapi.WXEntryActivity;

public class LoginActivity extends Activity implements View.OnClickListener{

	private View loginButton;
	private TextView backTextView;
	EditText userNameEdit;
	EditText passwordEdit;
	ImageView userNameClearIcon;
	ImageView passwordClearIcon;
	TextView userNameTip;
	TextView passwordTip;
	private TextView forgetPwdTextView;
	ToggleButton savePasswordToggle;
	private Button registerButton;
	private TextView wxLoginTextView;
	private RelativeLayout logoRl;
	Dialog loadingDialog;
	/**
	 * Filled by the background credential loader. setupLayout copies a non-empty value into the
	 * user-name field.
	 */
	String savedUserName = "";
	String savedPassword = "";
	/**
	 * Set from the trimmed fields each time a login request is sent.
	 */
	String loggedName = "";
	String loggedPassword = "";
	boolean fromSignup = false;
	boolean rememberFlag = false;
	
	/**
	 * Comes from the "goto" launch extra. A signup or password-reset result with panel id "home"
	 * or "me" can replace it.
	 */
	String gotoUrl = "";
	
	@SuppressLint("HandlerLeak")
	Handler handler=new LoginResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		
		bindViews();
		
		// Both loads are handed to AppUtils' thread pool and return at once. They do not block
		// onCreate.
		loadSavePasswordFlag();
		loadSavedCredentials();
		setupLayout();
		// 取得跳转参数
		if(null != getIntent()){
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				if (bundle.containsKey("goto")) {
					gotoUrl = bundle.getString("goto");
				}
			}
		}
		
		// Sets a result before any user action, so leaving through back or finish still returns 45
		// with the goto URL, or RESULT_CANCELED when there is none.
		if (!TextUtils.isEmpty(gotoUrl)) {
			Intent callingIntent = getIntent();
			callingIntent.putExtra("goto", gotoUrl);
			setResult(45,callingIntent);
		}else {
			setResult(Activity.RESULT_CANCELED);
		}
	
	}
	
	private void bindViews(){
		
		loginButton = findViewById(R.id.login_btn);
		userNameEdit = (EditText)findViewById(R.id.user_name);
		passwordEdit = (EditText)findViewById(R.id.user_password);
		userNameClearIcon = (ImageView)findViewById(R.id.user_name_iv);
		passwordClearIcon = (ImageView)findViewById(R.id.user_password_iv);
		userNameTip = (TextView)findViewById(R.id.login_user_tv);
		passwordTip = (TextView)findViewById(R.id.login_pwd_tv);
		backTextView = (TextView) findViewById(R.id.login_logo_back);
		savePasswordToggle = (ToggleButton)findViewById(R.id.save_pwd);
		// The save-password toggle is hidden. Its checked state is still read when a login request
		// is sent.
		savePasswordToggle.setVisibility(View.INVISIBLE);
		logoRl = (RelativeLayout)findViewById(R.id.logo_rl);
 	 	//注册控件	
 	 	registerButton = (Button)findViewById(R.id.phone_register);
 	 	wxLoginTextView = (TextView)findViewById(R.id.mail_register);
		//忘记密码控件
		forgetPwdTextView = (TextView)findViewById(R.id.forget_pwd);
	 	
 	 	// All four controls share this activity's onClick, which tells them apart by comparing the
 	 	// clicked view.
 	 	registerButton.setOnClickListener(this);
 	 	wxLoginTextView.setOnClickListener(this);
 	 	forgetPwdTextView.setOnClickListener(this);
 	 	loginButton.setOnClickListener(this);
 	 	//设置可点击
 	 	registerButton.setClickable(true);
 	 	wxLoginTextView.setClickable(true);
 	 	forgetPwdTextView.setClickable(true);

	}
	
	private void setupLayout(){
		
		Typeface xidiTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/xidi.ttf");
		backTextView.setTypeface(xidiTypeface);
		backTextView.setText("\uf10e");
		backTextView.setOnClickListener(this);//点击返回
		
		if(!TextUtils.isEmpty(savedUserName)){
			userNameEdit.setText(savedUserName);
		}
		
		// Swaps the inner login_btn2 background on press and release. It returns false in every
		// case so the normal click still reaches onClick.
		loginButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				LinearLayout borderView = (LinearLayout)v.findViewById(R.id.login_btn2);
				if (null == borderView) {return false;}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						borderView.setBackgroundResource(R.color.login_button_color_pressed);
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						borderView.setBackgroundResource(R.color.login_button_color);
						break;
					case MotionEvent.ACTION_CANCEL:
						borderView.setBackgroundResource(R.color.login_button_color);
						return false;
					default:
						return false;
				}
				return false;
			}
		});
		
			// Logo area height depends on screen height: 31.25% when the screen is at least 1920
			// pixels tall, 38.33% otherwise. For example, 1920 gives 600 and 1280 gives 490.
			int screenHeight = AppUtils.getScreenHeight();
			ViewGroup.LayoutParams layoutParams = logoRl.getLayoutParams();
			if (screenHeight>=1920) {
	    		layoutParams.height =  (int) (screenHeight*0.3125);
			}else {
				layoutParams.height =  (int) (screenHeight*0.38333333333333336);
	    	}
			logoRl.setLayoutParams(layoutParams);
			
			//设置输入框高度
			ViewGroup.LayoutParams userNameLP = userNameEdit.getLayoutParams();
			// Field heights are screen-height fractions too: about 164 and 150 pixels on a
			// 1920-pixel screen.
			userNameLP.height = (int) (screenHeight*0.08541666666666667);
			userNameEdit.setLayoutParams(userNameLP);

			
			//设置输入框高度
			ViewGroup.LayoutParams userPwdLP = passwordEdit.getLayoutParams();
			userPwdLP.height = (int) (screenHeight*0.07812500000000000);
			passwordEdit.setLayoutParams(userPwdLP);
			
			//设置登录按钮高度
			LinearLayout.LayoutParams loginBtnLP = (LinearLayout.LayoutParams)loginButton.getLayoutParams();
			loginBtnLP.height = (int) (screenHeight *	0.07812500000000000);
			loginBtnLP.topMargin = (int) (screenHeight*0.04479166666666667);
			loginButton.setLayoutParams(loginBtnLP);
			
			 
			//设置注册布局高度 
			ViewGroup.LayoutParams registerLayoutLP = findViewById(R.id.login_register_rl).getLayoutParams();
			registerLayoutLP.height = (int) (screenHeight*0.09062500000000000);
			findViewById(R.id.login_register_rl).setLayoutParams(registerLayoutLP);
			
			//设置注册按钮高度 
			ViewGroup.LayoutParams registerButtonLP = registerButton.getLayoutParams();
			registerButtonLP.height = (int) ((double)screenHeight*0.07708333333333334);
			registerButton.setLayoutParams(registerButtonLP);
			
			//设置版权高度
			RelativeLayout.LayoutParams copyrightLP = (RelativeLayout.LayoutParams)findViewById(R.id.copyright_tv).getLayoutParams();
			copyrightLP.bottomMargin = (int) (screenHeight*0.03125);
			findViewById(R.id.copyright_tv).setLayoutParams(copyrightLP);
		
		
		userNameClearIcon.setOnClickListener(new ClearNameListener(this));
		// The clear icons start visible only when their field already holds text, such as a
		// restored user name.
		if(!TextUtils.isEmpty(userNameEdit.getText())){
			userNameClearIcon.setVisibility(EditText.VISIBLE);
		}else{
			userNameClearIcon.setVisibility(EditText.INVISIBLE);
		}
		passwordClearIcon.setOnClickListener(new ClearPasswordListener(this));
		if(!TextUtils.isEmpty(passwordEdit.getText())){
			passwordClearIcon.setVisibility(EditText.VISIBLE);
		}else{
			passwordClearIcon.setVisibility(EditText.INVISIBLE);
		}
		userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss with an empty name the tip turns red. Otherwise it shows the
				// neutral hint.
				String inputValue = ((EditText)v).getText().toString().trim();
				if(!hasFocus && ( null == inputValue || "".equals(inputValue) ))
				{
					userNameTip.setTextColor(getResources().getColor(R.color.red));
					userNameTip.setText(R.string.no_name);
				}else{
					userNameTip.setTextColor(getResources().getColor(R.color.signup_text_tip_color));
					userNameTip.setText(R.string.user_name_str2);
				}
				
			}
		});
		userNameEdit.addTextChangedListener(new UserNameWatcher(this));
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss the password tip shows an empty-field error or a rule error from
				// AppUtils.valiPassword. Otherwise the tip is hidden.
				String inputValue = ((EditText)v).getText().toString().trim();
				if(!hasFocus && ( null == inputValue || "".equals(inputValue) ))
				{
					passwordTip.setTextColor(getResources().getColor(R.color.red));
					passwordTip.setText(R.string.no_pwd);
					passwordTip.setVisibility(TextView.VISIBLE);
				}else if (!hasFocus&&!AppUtils.valiPassword(inputValue)) {
					//错误消息
					passwordTip.setTextColor(getResources().getColor(R.color.red));
					passwordTip.setText(R.string.signup_pwd_error);
					passwordTip.setVisibility(TextView.VISIBLE);
				}else {
					passwordTip.setTextColor(getResources().getColor(R.color.signup_text_tip_color));
					passwordTip.setText(R.string.user_password_str2);
					passwordTip.setVisibility(TextView.GONE);
				}
				
			}
		});
		
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		
		//将焦点给登录按钮
		loginButton.setFocusableInTouchMode(true);
		loginButton.setFocusable(true);
		loginButton.requestFocus();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(backTextView)){
			// Disables itself before finishing, so a second tap cannot trigger it again.
			backTextView.setTextColor(Color.BLUE);
			backTextView.setClickable(false);
			finish();//执行当前Activity的finish动作
		}else if(v.equals(loginButton)){
			String name = userNameEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString().trim();
			//错误判断  用户名不能为空
			if (TextUtils.isEmpty(name)) {
				userNameEdit.requestFocus();
				showErrorDialog(null,getResources().getString(R.string.no_name),userNameEdit);
			}else if (TextUtils.isEmpty(pwd)) {
				//密码不能为空
				passwordEdit.requestFocus();
				showErrorDialog(null,getResources().getString(R.string.no_pwd),passwordEdit);
			}else {
				loggedName = name;
				loggedPassword = pwd;
				if(null == loadingDialog){
					// Created once at MATCH_PARENT and reused. It is shown only if not already
					// showing, so repeated taps do not stack dialogs.
					loadingDialog = AppUtils.createLoadingDialog(this,ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				//发起登陆请求
				new HttpsDownloadTask(this,("name="+AppUtils.encode(name)+"&pw="+AppUtils.encode(pwd)).getBytes(), 1, handler).execute("https://app.shop.example/user/ajaxLogin");
				// Runs as soon as the request is started, not after its reply arrives.
				saveLoginState(savePasswordToggle.isChecked());
			}
		}else if(v.equals(registerButton)){//手机注册
			Intent signupCheck = new Intent(this, SignupCheckActivity.class);
			startActivityForResult(signupCheck,41);
		}else if(v.equals(wxLoginTextView)){//微信登录
			Intent wxLoginIntent = new Intent(getApplicationContext(),WXEntryActivity.class);
			wxLoginIntent.putExtra("wx_action", "wx_login");
			startActivityForResult(wxLoginIntent, 102);
		}else if(v.equals(forgetPwdTextView)){//忘记密码
			Intent findPWIntent = new Intent(LoginActivity.this,FindPWActivity.class);
			startActivityForResult(findPWIntent, 42);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Signup (41) and password reset (42) are handled the same way on RESULT_OK. Panel id
		// "home" or "me" picks the goto URL, and any other value keeps the current gotoUrl. The
		// screen then finishes with result 46.
		if(requestCode == 41){
			if(resultCode==RESULT_OK){
				Intent currentCallingIntent = this.getIntent();
				currentCallingIntent.putExtra("data", "http://app.shop.example");
				if(null != data && data.hasExtra("SignupActivity")){
					String panelId = data.getStringExtra("SignupActivity");
					if(!TextUtils.isEmpty(panelId)){
						if (panelId.equals("home")) {
							this.gotoUrl = "http://app.shop.example/";
						}else if (panelId.equals("me")) {
							this.gotoUrl = "http://app.shop.example/member/space";
						}
					}
				}
				currentCallingIntent.putExtra("goto", gotoUrl);
				this.setResult(46, currentCallingIntent);
				finish();
			}
		}else if(requestCode == 42){
			if(resultCode==RESULT_OK){
				Intent currentCallingIntent = this.getIntent();
				currentCallingIntent.putExtra("data", "http://app.shop.example");
				if(null != data && data.hasExtra("SignupActivity")){
					String panelId = data.getStringExtra("SignupActivity");
					if(!TextUtils.isEmpty(panelId)){
						if (panelId.equals("home")) {
							this.gotoUrl = "http://app.shop.example/";
						}else if (panelId.equals("me")) {
							this.gotoUrl = "http://app.shop.example/member/space";
						}
					}
				}
				currentCallingIntent.putExtra("goto", gotoUrl);
				this.setResult(46, currentCallingIntent);
				finish();
			}
		}else if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				// A successful WeChat login opens ShowByWebView with the returned goto URL, or
				// null when none came back, and waits for result 103.
				if (data.hasExtra("wx_login_success")) {//可以免登陆
					String yuming = null;
					if (data.hasExtra("goto")) {
						yuming = data.getStringExtra("goto");
					}
					Intent loginSuccess = new Intent();
					loginSuccess.setClass(getApplicationContext(), ShowByWebView.class);
					loginSuccess.putExtra("ShowByWebView", yuming);
					startActivityForResult(loginSuccess, 103);
				}
			}else if (resultCode==46) {
				Intent currentCallingIntent = this.getIntent();
				currentCallingIntent.putExtra("data", "http://app.shop.example");			
				if(!TextUtils.isEmpty(gotoUrl)){
					currentCallingIntent.putExtra("goto", gotoUrl);
				}
				this.setResult(46, currentCallingIntent);
				finish();
			}
		}
	}
	
	// 返回键事件
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * 登录页面显示的时候判断登陆信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after child activities. Once AppUtils
		// reports a logged-in state, the screen finishes with 46.
		boolean isLogin = AppUtils.isLogin();
		if (isLogin) {
			Intent currentCallingIntent = this.getIntent();
			currentCallingIntent.putExtra("data","http://app.shop.example");
			if(!TextUtils.isEmpty(gotoUrl)){
				currentCallingIntent.putExtra("goto", gotoUrl);
			}
			this.setResult(46, currentCallingIntent);
			LoginActivity.this.finish();
		}
	}

	/**
	 * Callers pass a null title, so the dialog shows only the message. The positive button's
	 * listener gets the field the error refers to.
	 */
	final void showErrorDialog(String title, String msg,EditText et){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.login_re_input, new FocusOnDismissListener(this, et));
		builder.create().show();
	}
	
	/**
	 * Runs on AppUtils' thread pool, so the caller does not wait for the write.
	 */
	final void saveLoginState(boolean state){
		AppUtils.getThreadPool().execute(new SavePwdPrefThread(this,state));
	}
	
	private void loadSavePasswordFlag(){
		AppUtils.getThreadPool().execute(new SavePwdLoadThread(this));
	}
	
	private void loadSavedCredentials()
    {
		AppUtils.getThreadPool().execute(new CredentialLoadThread(this));
    }
    
   final void saveCredentials(String user, String password)
   {
	   // Returns without saving when the user name is empty or the password is null. An empty
	   // password is still saved.
	   if(TextUtils.isEmpty(user)||null==password){
		   return;
	   }
	  AppUtils.getThreadPool().execute(new SavePrefsThread(this,user,password));
   }

}
