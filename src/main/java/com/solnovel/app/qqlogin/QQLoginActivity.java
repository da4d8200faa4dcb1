/*
 * Screen for signing in with QQ. It restores a previously saved session, starts the Tencent login
 * on a button press, then fetches the user's nickname and avatar and saves the token and nickname.
 * The static fields hold the session shared by the helper classes, which reach back into this
 * activity's fields. The background helpers read and write that state and post results to handler,
 * which updates the views on the main thread. prefs is opened lazily by whichever helper runs
 * first.
 */
package com.solnovel.app.qqlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.app.R;
import com.solnovel.app.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QQLoginActivity extends Activity {

    /**
     * Shared session state. It is filled either from preferences by SavedLoginLoader or from a
     * login response by TokenSaver, and LoginHandler reads it when restoring the SDK token.
     */
    static String accessToken = null;
    static String openId = null;
    static String expiresIn = null;
    static String nickname = null;
    SharedPreferences prefs;
    com.tencent.tauth.Tencent tencentClient;
    com.tencent.tauth.IUiListener loginListener;
    com.tencent.tauth.IUiListener userInfoListener;
    private Button loginButton;
    TextView nicknameView;
    ImageView logoView;

    @SuppressLint("HandlerLeak")
    Handler handler = new LoginHandler(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqlogin_layout);

        this.loginButton = (Button) findViewById(R.id.qq_login);
        this.nicknameView = (TextView) findViewById(R.id.user_nickname);
        this.logoView = (ImageView) findViewById(R.id.user_logo);

        // The views are looked up first because message 2 from the loader sets nicknameView. That
        // message is handled on the main thread only after onCreate returns, by which time
        // tencentClient below is assigned.
        loadSavedLogin();

        this.tencentClient = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        this.loginListener = new TencentLoginListener(this);

        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.userInfoListener = new UserInfoListener(this);

    }

    private void loadSavedLogin() {
        AppUtils.getExecutor().execute(new SavedLoginLoader(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.tencentClient != null) {
            // The SDK gets the login screen's result only through this forwarding, and it is what
            // finally calls loginListener.
            this.tencentClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * download Bitmap by image url
     *
     * @return Bitmap, or null if the download failed
     */
    public static Bitmap downloadBitmap(String imgUrl) {
        Bitmap b = null;
        try {
            // A blocking network read, so callers must run it off the main thread, as
            // AvatarFetcher does. Any IOException yields null, and decodeStream also returns null
            // for data it cannot decode.
            HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            b = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e) {
            Log.e("QQLoginActivity", e.getLocalizedMessage(), e);
            b = null;
        }

        return b;
    }

}
