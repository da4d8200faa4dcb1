/*
 * Takes the user through the phone step of signup, with two views in one layout. The phone step
 * has the number input, the get-code button and the policy text. The code step has the code input,
 * next, resend and the sent-to text. checkMobile(), sendMobile() and checkPhoneCode() post
 * requests whose replies reach CountdownHandler as messages 61, 62 and 63. startCountdown()
 * switches to the code step and queues message 0. openSignup() launches SignupActivity with the
 * number and waits for its result under request code 61. Back from the code step returns to the
 * phone step instead of closing.
 */
package com.solnovel.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

public class SignupCheckActivity extends Activity {
	/** The phone number input control. */
	EditText phoneInput;

	/** The verification code input control. */
	EditText checkInput;

	/** The clear button control of the input. */
	ImageView inputIcon;

	/**
	 * Show user input network message on the interface(eg: the phone number is valid)
	 */
	TextView inputTip;

	/** Button to request the verification code for the entered phone number. */
	private Button getCodeButton;

	/** Next button after the verification code is entered. */
	private Button nextButton;

	/** Button to request the verification code again. */
	Button regetButton;

	/** Tells the user where the verification code was sent. */
	private TextView sendText;

	/** Link to the sign-up policy page. */
	private TextView policyText;

	/** Copyright text of the app. */
	private TextView copyrightText;

	/** User input phone number. */
	String mobile;

	/** Seconds left before the verification code can be requested again. */
	int countdown = 60;

	/** Watches both inputs for changes. */
	private TextWatcher textWatcher;

	/** Handles the network results and the countdown. */
	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);

	/**
	 * The code step is shown by hiding every phone-step view and revealing the code input, next
	 * and resend buttons.
	 */
	final void startCountdown() {
		sendText.setVisibility(View.VISIBLE);
		phoneInput.setVisibility(View.GONE);
		checkInput.setVisibility(View.VISIBLE);
		getCodeButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
		regetButton.setVisibility(View.VISIBLE);
		policyText.setVisibility(View.GONE);
		copyrightText.setVisibility(View.GONE);
		inputIcon.setVisibility(View.INVISIBLE);
		((TextView) SignupCheckActivity.this.findViewById(R.id.signup_check_title))
		        .setText(R.string.signup_check_phone);
		sendText.setText(getResources().getString(R.string.signup_send) + mobile);
		inputTip.setText(R.string.signup_input_check);
		inputTip.setTextColor(getResources().getColor(R.color.signup_text_tip_color));
		// Resetting to 60 and removing any queued tick means a repeated call restarts the
		// countdown rather than running two at once.
		countdown = 60;
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		handler.sendMessage(handler.obtainMessage(0));
	}

	/** Opens the signup activity for the checked phone number. */
	protected void openSignup() {
		// The number is sent under the extra key "SignupActivity", which SignupActivity reads as
		// its prefilled phone.
		Intent signupIntent = new Intent(getApplicationContext(), SignupActivity.class);
		signupIntent.putExtra("SignupActivity", mobile);
		startActivityForResult(signupIntent, 61);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful signup closes this screen. A cancel from SignupActivity leaves the
		// user on the code step.
		if (requestCode == 61) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				String signupName = null;
				if (data != null && data.hasExtra("SignupActivity")) {
					signupName = data.getStringExtra("SignupActivity");
				}
				// A returned name is passed on to this screen's caller by reusing its own launch
				// intent as the result data. Without a name, the result is plain RESULT_OK.
				if (!TextUtils.isEmpty(signupName)) {
					Intent callingIntent = getIntent();
					callingIntent.putExtra("SignupActivity", signupName);
					setResult(RESULT_OK, callingIntent);
				}
				SignupCheckActivity.this.finish();
			}
		}
	}

	final void sendMobile() {
		// The number is posted as mobile=..., and the reply arrives as message 62.
		String mbPostString = "mobile=" + mobile;
		byte[] mbPostBody = mbPostString.getBytes();
		HttpsDownloadTask mbTask = new HttpsDownloadTask(this, mbPostBody, 62, handler);
		String[] mbUrlArray = { "https://app.solnovel.com/Signup/ajaxSendMobile" };
		mbTask.execute(mbUrlArray);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.textWatcher = new CheckClearButtonWatcher(this);
		setContentView(R.layout.signup_check_layout);
		// The result starts as canceled, so backing out reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		TextView scBackText = (TextView) this.findViewById(R.id.signup_check_back_tv);
		scBackText.setText("");
		Typeface xidiTypeface = Typeface.createFromAsset(getAssets(), "fonts/xidi.ttf");
		scBackText.setTypeface(xidiTypeface);
		scBackText.setOnClickListener(new CheckBackClickListener(this));
		scBackText.setTextSize(19);
		scBackText.getPaint().setFakeBoldText(false);
		initViews();
		bindButtons();
		AppUtils.addActivity(this);
	}

	@Override
	public void onBackPressed() {
		// Whether the code input is visible tells which step is on screen. The title is switched
		// back along with the views.
		if (checkInput != null && checkInput.getVisibility() == View.VISIBLE) {
			phoneInput.setVisibility(View.VISIBLE);
			getCodeButton.setVisibility(View.VISIBLE);
			policyText.setVisibility(View.VISIBLE);
			copyrightText.setVisibility(View.VISIBLE);
			sendText.setVisibility(View.GONE);
			checkInput.setVisibility(View.GONE);
			inputTip.setVisibility(View.GONE);
			regetButton.setVisibility(View.GONE);
			inputIcon.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
			((TextView) SignupCheckActivity.this.findViewById(R.id.signup_check_title))
			        .setText(R.string.signup_reg_phone);
		} else {
			super.onBackPressed();
		}
	}

	private void bindButtons() {
		// Resend starts disabled, so it cannot be used before a code has been sent.
		regetButton.setEnabled(false);
		regetButton.setOnClickListener(new CheckResendClickListener(this));
		nextButton.setOnClickListener(new CheckCodeSubmitListener(this));
	}

	protected void checkPhoneCode(String code) {
		// The body is mobile=...&verifyCode=..., and the reply arrives as message 63.
		String pcPostString = new StringBuilder("mobile=").append(mobile).append("&verifyCode=" + code).toString();
		byte[] pcPostBody = pcPostString.getBytes();
		HttpsDownloadTask pcTask = new HttpsDownloadTask(this, pcPostBody, 63, handler);
		String[] pcUrlArray = { "https://app.solnovel.com/Signup/ajaxCheckPhoneCode" };
		pcTask.execute(pcUrlArray);
	}

	private void initViews() {
		sendText = (TextView) findViewById(R.id.signup_send_tv);
		phoneInput = (EditText) findViewById(R.id.signup_input_phone_et);
		checkInput = (EditText) findViewById(R.id.signup_input_check_et);
		inputIcon = (ImageView) findViewById(R.id.signup_input_iv);
		nextButton = (Button) findViewById(R.id.signup_next_btn);
		inputTip = (TextView) findViewById(R.id.signup_input_tv);
		getCodeButton = (Button) findViewById(R.id.signup_get_btn);
		regetButton = (Button) findViewById(R.id.signup_reget_btn);
		policyText = (TextView) findViewById(R.id.signup_copyright_tv);
		copyrightText = (TextView) findViewById(R.id.signup_copyright_tv2);
		// Inputs and buttons get fixed fractions of the screen size, the same fractions
		// SignupActivity uses.
		int w = (int) (0.9074074074074074 * AppUtils.getScreenWidth());
		int h = (int) (0.07291666666666667 * AppUtils.getScreenHeight());
		LayoutParams phoneLP = (LayoutParams) phoneInput.getLayoutParams();
		LayoutParams checkLP = (LayoutParams) checkInput.getLayoutParams();
		LayoutParams clearLP = (LayoutParams) inputIcon.getLayoutParams();
		if (phoneLP == null) {
			phoneLP = new LayoutParams(w, h);
		} else {
			phoneLP.width = w;
			phoneLP.height = h;
		}
		if (checkLP == null) {
			checkLP = new LayoutParams(w, h);
		} else {
			checkLP.width = w;
			checkLP.height = h;
		}
		if (clearLP == null) {
			// The clear icon takes the width the input leaves free, which is the screen width
			// minus w. Its height is 14 scaled by screen density.
			clearLP = new LayoutParams(AppUtils.getScreenWidth() - w, (int) (AppUtils.getDensity() * 14));
		} else {
			clearLP.width = AppUtils.getScreenWidth() - w;
			clearLP.height = (int) (AppUtils.getDensity() * 14);
		}
		inputIcon.setLayoutParams(clearLP);
		LinearLayout.LayoutParams getLP = (LinearLayout.LayoutParams) getCodeButton.getLayoutParams();
		LinearLayout.LayoutParams regetLP =
		        (LinearLayout.LayoutParams) regetButton.getLayoutParams();
		LinearLayout.LayoutParams nextLP =
		        (LinearLayout.LayoutParams) nextButton.getLayoutParams();
		if (getLP == null) {
			getLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		} else {
			getLP.height = h;
		}
		if (regetLP == null) {
			regetLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		} else {
			regetLP.height = h;
		}
		if (nextLP == null) {
			nextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		} else {
			nextLP.height = h;
		}
		// Only the phone-step views stay visible at start. The clear icon also stays hidden until
		// input appears.
		sendText.setVisibility(View.GONE);
		checkInput.setVisibility(View.GONE);
		inputTip.setVisibility(View.GONE);
		regetButton.setVisibility(View.GONE);
		inputIcon.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		// The shared textWatcher goes on both inputs, and each input also gets its own focus
		// listener and watcher.
		phoneInput.addTextChangedListener(textWatcher);
		checkInput.addTextChangedListener(textWatcher);
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		checkInput.setOnFocusChangeListener(new CodeFocusListener(this));
		checkInput.addTextChangedListener(new CodeTextWatcher(this));
		inputIcon.setOnClickListener(new CheckClearClickListener(this));
		policyText.setOnClickListener(new CheckPolicyClickListener(this));
		getCodeButton.setOnClickListener(new CheckPhoneSubmitListener(this));
	}

	protected void checkMobile() {
		// The number is posted as mobile=..., and the reply arrives as message 61.
		String checkPostString = "mobile=" + mobile;
		byte[] checkPostBody = checkPostString.getBytes();
		HttpsDownloadTask checkTask = new HttpsDownloadTask(this, checkPostBody, 61, handler);
		String[] checkUrlArray = { "https://app.solnovel.com/Signup/ajaxCheckMobile" };
		checkTask.execute(checkUrlArray);
	}
}
