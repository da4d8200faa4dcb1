/*
 * Shows the signup form that follows a verified phone number and swaps it for a success view after
 * registration. onCreate reads the phone from the intent, sizes and wires the inputs, and sets up
 * the success view. Companion listener classes call checkUserName() and register(), which post
 * requests whose replies reach SignupResultHandler as messages 64 and 65. showSuccess() then fills
 * in the success view and reports RESULT_OK. The listeners reach the inputs, tips and flags
 * through package-visible fields.
 */
package com.solnovel.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

public class SignupActivity extends Activity {
	/** The layouts shown before and after a successful signup. */
	private LinearLayout beforeLayout, successLayout;

	/** The back button. */
	private TextView backText;

	/** Shows the signed-up user name and phone number. */
	private TextView successUserText, successPhoneText;

	/** The buttons shown after a successful signup. */
	private Button homeButton, meButton;

	/** The finish button in the layout. */
	Button finishButton;

	/**
	 * This is the phone number passed under the extra key "SignupActivity". It seeds the default
	 * user name and is shown again on success.
	 */
	private String prefilledName;

	/** Set once a user name check request has been sent. */
	boolean checkingName = false;

	/**
	 * register() sets this value and showSuccess() displays it, so it stays null until a
	 * registration request has been sent.
	 */
	private String userName;

	/** Focus listener for the user name and password inputs. */
	private OnFocusChangeListener focusListener;

	/** Handles the network results. */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SignupResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_layout);
		// The result starts as canceled, so leaving before success reports RESULT_CANCELED.
		// showSuccess() changes it to RESULT_OK.
		setResult(RESULT_CANCELED);
		// The listener is created before bindViews(), because bindViews() attaches it to both
		// inputs.
		this.focusListener = new SignupFieldFocusListener(this);
		this.beforeLayout = (LinearLayout) this.findViewById(R.id.signup_before);
		successLayout = (LinearLayout) this.findViewById(R.id.signup_success);
		beforeLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
		backText = (TextView) this.findViewById(R.id.signup_back_tv);
		backText.setText("");
		Typeface xidiTypeface = Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");
		backText.setTypeface(xidiTypeface);
		backText.setOnClickListener(new SignupBackClickListener(this));
		backText.setTextSize(18);
		backText.getPaint().setFakeBoldText(false);
		// The inputs are sized as fixed fractions of the screen width and height. The finish
		// button uses the same height.
		int w = (int) (0.9074074074074074 * AppUtils.getScreenWidth());
		int h = (int) (0.07291666666666667 * AppUtils.getScreenHeight());
		if (getIntent() != null) {
			prefilledName = getIntent().getStringExtra("SignupActivity");
		}
		// bindViews() has to run after prefilledName is read, because it builds the default user
		// name from it.
		bindViews(w, h);
		initSuccessView(w, h);
		AppUtils.addActivity(this);
	}

	private void initSuccessView(int w, int h) {
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");
		TextView signupOk = (TextView) this.findViewById(R.id.sign_up_ok);
		signupOk.setText("");
		signupOk.setTypeface(font);
		successUserText = (TextView) this.findViewById(R.id.signup_success_user_tv);
		successPhoneText = (TextView) this.findViewById(R.id.signup_success_phone_tv);
		meButton = (Button) this.findViewById(R.id.signup_success_btn_me);
		homeButton = (Button) this.findViewById(R.id.signup_success_btn_home);
		homeButton.setOnClickListener(new SignupHomeClickListener(this));
		meButton.setOnClickListener(new SignupMeClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish() follows the default back handling.
		this.finish();
	}

	final void showSuccess() {
		((TextView) findViewById(R.id.signup_title)).setText(R.string.signup_title_success);
		setResult(RESULT_OK);
		// The name comes from register() and the phone comes from the launching intent.
		successUserText.setText(getResources().getText(R.string.signup_success_user) + userName);
		successPhoneText.setText(getResources().getText(R.string.signup_success_phone) + prefilledName);
		beforeLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		backText.setVisibility(View.GONE);
		// The keyboard is hidden because the form inputs are no longer on screen.
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(successLayout.getApplicationWindowToken(), 0);
	}

	final void checkUserName() {
		String nameString = userEdit.getText().toString();
		// An empty name sends nothing. Otherwise checkingName is set and the reply arrives as
		// message 64.
		if (!TextUtils.isEmpty(nameString)) {
			checkingName = true;
			StringBuilder checkPostBuilder = new StringBuilder("name=");
			checkPostBuilder.append(AppUtils.encode(nameString));
			byte[] checkPostBody = checkPostBuilder.toString().getBytes();
			HttpsDownloadTask checkTask = new HttpsDownloadTask(this, checkPostBody, 64, handler);
			String[] checkUrlArray = { "https://app.solnovel.com/Signup/ajaxCheckName" };
			checkTask.execute(checkUrlArray);
		}
	}

	private void bindViews(int w, int h) {
		passwordEdit = (EditText) findViewById(R.id.signup_pwd_et);
		passwordIcon = (ImageView) findViewById(R.id.signup_pwd_iv);
		passwordTip = (TextView) findViewById(R.id.signup_pwd_tv);
		userEdit = (EditText) findViewById(R.id.signup_user_et);
		userIcon = (ImageView) findViewById(R.id.signup_user_iv);
		userTip = (TextView) findViewById(R.id.signup_user_tv);
		finishButton = (Button) findViewById(R.id.signup_finish_btn);
		passwordIcon.setVisibility(View.INVISIBLE);
		userIcon.setVisibility(View.INVISIBLE);
		// The default name is "xidi" plus the last four characters of the phone, so 13812345678
		// gives xidi5678. Values shorter than four characters leave the name blank.
		if (!TextUtils.isEmpty(prefilledName) && prefilledName.length() >= 4) {
			String name = "xidi";
			String nameNumber =
			        prefilledName.substring(prefilledName.length() - 4);
			userEdit.setText(name + nameNumber);
		}
		passwordEdit.requestFocus();
		LayoutParams pwdRP =
		        (LayoutParams) passwordEdit.getLayoutParams();
		LayoutParams userRP = (LayoutParams) userEdit.getLayoutParams();
		// Existing layout params are resized in place. New ones are built only when a view has
		// none.
		if (pwdRP == null) {
			pwdRP = new LayoutParams(w, h);
		} else {
			pwdRP.width = w;
			pwdRP.height = h;
		}
		if (userRP == null) {
			userRP = new LayoutParams(w, h);
		} else {
			userRP.width = w;
			userRP.height = h;
		}
		LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) finishButton.getLayoutParams();
		if (btnLP == null) {
			btnLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		} else {
			btnLP.width = LayoutParams.MATCH_PARENT;
			btnLP.height = h;
		}
		// The clear icons start invisible. The focus listener and the watchers decide when they
		// appear.
		passwordIcon.setOnClickListener(new SignupClearPasswordListener(this));
		userIcon.setOnClickListener(new SignupClearUserNameListener(this));
		finishButton.setOnClickListener(new SignupSubmitClickListener(this));
		passwordTip.setVisibility(View.GONE);
		userTip.setVisibility(View.GONE);
		passwordEdit.setOnFocusChangeListener(focusListener);
		userEdit.setOnFocusChangeListener(focusListener);
		userEdit.addTextChangedListener(new SignupUserNameWatcher(this));
		passwordEdit.addTextChangedListener(new SignupPasswordWatcher(this));
	}

	/**
	 * These views are package-visible so the signup listener classes can read and update them.
	 */
	EditText passwordEdit;

	ImageView passwordIcon;

	TextView passwordTip;

	EditText userEdit;

	ImageView userIcon;

	TextView userTip;

	final void register() {
		// The name is stored first so showSuccess() can display it. The body carries both values
		// URL-encoded plus stat=2, and the reply arrives as message 65.
		userName = userEdit.getText().toString();
		final String userPwd = passwordEdit.getText().toString();
		StringBuilder regPostBuilder = new StringBuilder("name=");
		regPostBuilder.append(AppUtils.encode(userName));
		regPostBuilder.append("&pw=");
		regPostBuilder.append(AppUtils.encode(userPwd));
		regPostBuilder.append("&stat=2");
		byte[] regPostBody = regPostBuilder.toString().getBytes();
		HttpsDownloadTask regTask = new HttpsDownloadTask(this, regPostBody, 65, handler);
		String[] regUrlArray = { "https://app.shop.example/Signup/ajaxRegister" };
		regTask.execute(regUrlArray);
	}
}
