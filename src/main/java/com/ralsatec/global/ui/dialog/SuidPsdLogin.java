/*
 * Shows a full-screen dialog where the player signs in either with a game account id and password
 * or through Google, Facebook, Twitter or LINE. Button taps arrive in onClick. It either checks
 * the two fields and calls SDKManager.startLoginWithSuid, or hands a channel value to
 * startLoginWithChannel. Both login paths show a loading indicator, pass the result Intent to
 * Global.noticeSuidPasswordResult and then close the dialog. The waitingForResult flag, onResume
 * and resumeCheckRunnable work together so that a third-party login that returns to the screen
 * without reporting back still clears the indicator, and the OnLoginListener callbacks cancel that
 * pending check.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Map;

/**
 * 游戏自主账号，绑定页面
 */
public class SuidPsdLogin extends BaseDialog implements OnLoginListener {

    public LinearLayout backButton;
    public LinearLayout closeButton;
    public EditText idInput;
    public EditText passwordInput;
    public FancyButton confirmButton;
    public TextView facebookButton;
    public TextView googleButton;
    public TextView twitterButton;
    public TextView lineButton;
    public LinearLayout loginLayout;
    /**
     * Set from the isLogin argument in readArguments. When true, initViews hides the id and
     * password section so that only the third-party buttons remain.
     */
    public boolean hasLoggedIn = false;
    /**
     * True from the start of a channel login until a listener callback or the next onResume clears
     * it.
     */
    public boolean waitingForResult = false;

    public Activity activity;

    public SuidPsdLogin(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_suid_psd_login;
    }

    public void onBackPressed() {
        close();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            close();
        } else if (v == closeButton) {
            close();
        } else if (v == confirmButton) {
            String id = idInput.getText().toString();
            // The local activity shadows the field, so the empty-field toasts use SuidPsdLogin.this.activity
            // while the login call below uses the field.
            Activity activity;
            int hintId;
            // The id is checked first, so when both fields are empty only the id hint is shown.
            if (TextUtils.isEmpty(id)) {
                activity = SuidPsdLogin.this.activity;
                hintId = ResUtils.id(activity, R.string.hg_str_suid_login_id_hint);
            } else {
                String psd = passwordInput.getText().toString();
                if (!TextUtils.isEmpty(psd)) {
                    // The indicator stays up until the callback below. If an exception is thrown
                    // inside that callback, the indicator is still hidden but close() is skipped,
                    // so the dialog stays open.
                    showLoading();
                    SDKManager.startLoginWithSuid(this.activity, id, psd, new OnResultListener() {
                        @Override
                        public void onResult(Intent intent) {
                            try {
                                hideLoading();
                                if (intent == null) {
                                    Toast.makeText(SuidPsdLogin.this.activity, getString(ResUtils.id(SuidPsdLogin.this.activity, R.string.hg_str_login_failed)), Toast.LENGTH_LONG).show();
                                } else {
                                    // State 0 shows the success toast and 3 shows no toast. -2
                                    // shows the msg extra. Any other value, including the -1
                                    // default when state is missing, shows the account/password
                                    // error. A null Intent is shown as a plain login failure.
                                    int state = intent.getIntExtra("state", -1);
                                    if (state == 0) {
                                        Toast.makeText(SuidPsdLogin.this.activity, getString(ResUtils.id(SuidPsdLogin.this.activity, R.string.hg_str_login_success)), Toast.LENGTH_LONG).show();
                                    } else if (state != 3) {
                                        if (state == -2) {
                                            Toast.makeText(SuidPsdLogin.this.activity, intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(SuidPsdLogin.this.activity, getString(ResUtils.id(SuidPsdLogin.this.activity, R.string.hg_str_account_psd_error)), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                // Runs for every outcome, a null Intent included, so the result is
                                // passed on before the dialog closes.
                                Global.getInstance().noticeSuidPasswordResult(intent);
                                close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                SuidPsdLogin.this.hideLoading();
                            }
                        }
                    });
                    // Returning here skips the hint toast below, which is reached only when a
                    // field is empty.
                    return;
                }
                activity = SuidPsdLogin.this.activity;
                hintId = ResUtils.id(activity, R.string.hg_str_suid_login_psd_hint);
            }
            // hintId is always set by one of the two empty-field branches before reaching this
            // toast.
            Toast.makeText(activity, getString(hintId), Toast.LENGTH_LONG).show();
            return;
        } else if (v == googleButton) {
            startLoginWithChannel(ThirdChannel.GOOGLE.getValueInt());
            return;
        } else if (v == facebookButton) {
            startLoginWithChannel(ThirdChannel.FB.getValueInt());
            return;
        } else if (v == twitterButton) {
            startLoginWithChannel(ThirdChannel.TWITTER.getValueInt());
            return;
        } else if (v == lineButton) {
            startLoginWithChannel(ThirdChannel.LINE.getValueInt());
        }
    }


    /**
     * onResume posts this one second after a channel login comes back to the screen. If no
     * OnLoginListener callback removes it first, it only hides the loading indicator.
     */
    public Runnable resumeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };


    @Override
    public void onLoginCancel(ThirdChannel thirdChannel) {
        // Each of the three listener callbacks clears the flag and removes the pending check, so a
        // later onResume or the delayed runnable does nothing more for this attempt.
        waitingForResult = false;
        handler.removeCallbacks(resumeCheckRunnable);
        hideLoading();
        showMessage(getString(R.string.hg_str_login_cancle));
    }

    @Override
    public void onLoginFailed(ThirdChannel thirdChannel, String errorMsg) {
        waitingForResult = false;
        handler.removeCallbacks(resumeCheckRunnable);
        hideLoading();
        showMessage(errorMsg);
    }

    @Override
    public void onLoginSucceed(ThirdChannel thirdChannel, LoginResult loginResult) {
        // Unlike the cancel and failure callbacks, this one does not hide the indicator. The
        // OnResultListener passed in startLoginWithChannel does that and closes the dialog.
        waitingForResult = false;
        handler.removeCallbacks(resumeCheckRunnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before posting, so repeated resumes schedule the check at most once
        // per login attempt.
        if (waitingForResult) {
            waitingForResult = false;
            handler.postDelayed(resumeCheckRunnable, 1000);
        }
    }

    @Override
    public void setContentView(View view) {
        // MATCH_PARENT both ways, so both the content and the window fill the screen.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void readArguments(Map<String, Object> map) {
        super.readArguments(map);
        // The argument is cast to Boolean and then unboxed, so the map is expected to hold an
        // isLogin value.
        this.hasLoggedIn = ((Boolean) getArgument("isLogin")).booleanValue();
    }

    public void initViews() {
        backButton = findView(R.id.img_back);
        closeButton = findView(R.id.img_close);
        idInput = findViewById(R.id.et_id);
        passwordInput = findViewById(R.id.et_psd);
        passwordInput.setTypeface(Typeface.DEFAULT);
        googleButton = findViewById(R.id.txt_suid_bind_google);
        // A third-party button gets a click listener only when Global enables it and the channel
        // reports support. Otherwise it is set to GONE and never reaches onClick. The same rule is
        // repeated for Facebook, Twitter and LINE.
        if (Global.getInstance().isShowGp()
                && ThirdChannel.GOOGLE.isSupport()
        ) {
            googleButton.setOnClickListener(this);
        } else {
            googleButton.setVisibility(View.GONE);
        }

        loginLayout = findView(R.id.llyt_suid_login);
        // Relies on readArguments having set hasLoggedIn before initViews runs.
        if (this.hasLoggedIn) {
            loginLayout.setVisibility(View.GONE);
        }
        facebookButton = findViewById(R.id.txt_suid_bind_facebook);
        if (Global.getInstance().isShowFb()
                && ThirdChannel.FB.isSupport()
        ) {
            facebookButton.setOnClickListener(this);
        } else {
            facebookButton.setVisibility(View.GONE);
        }
        twitterButton = findViewById(R.id.txt_suid_bind_twitter);
        if (Global.getInstance().isShowTwitter()
                && ThirdChannel.TWITTER.isSupport()
        ) {
            twitterButton.setOnClickListener(this);
        } else {
            twitterButton.setVisibility(View.GONE);
        }

        lineButton = findViewById(R.id.txt_suid_bind_line);
        if (Global.getInstance().isShowLine()
                && ThirdChannel.LINE.isSupport()
        ) {
            lineButton.setOnClickListener(this);
        } else {
            lineButton.setVisibility(View.GONE);
        }
        confirmButton = findViewById(R.id.btn_confirm);
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        ImageView imgLogo = findViewById(R.id.img_logo);
        CommonUtils.setImageLogo(SuidPsdLogin.this.activity, imgLogo);
    }

    @Override
    public void adjustLayout() {
        // After the base layout, the root is sized to the dialog width and 1.2 times the dialog
        // height, truncated to int. For example, a height of 500 px gives the root 600 px.
        super.adjustLayout();

        //修改高度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.getDialogWidth(), (int) (this.getDialogHeight() * 1.2));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);

    }

    public final void startLoginWithChannel(final int channelValue) {
        try {
            showLoading();
            // Set before the login starts, so that onResume can schedule resumeCheckRunnable when
            // the user comes back from the provider's screen.
            waitingForResult = true;
            SDKManager.startLogin(this.activity, channelValue, new OnResultListener() {
                @Override
                public void onResult(Intent intent) {
                    hideLoading();
                    if (intent != null) {
                        int state = intent.getIntExtra("state", -1);
                        if (state == 0) {
                            // Only state 0 stores the channel value under suidLoginKey in shared
                            // preferences. Any other state or a null Intent leaves the stored
                            // value as it was.
                            ConfigUtil.writeConfig2SharedPreferences(SuidPsdLogin.this.activity, SpKeys.suidLoginKey, channelValue);
                        }
                    }
                    // As on the id/password path, the result is passed on and the dialog is closed
                    // whatever the outcome.
                    Global.getInstance().noticeSuidPasswordResult(intent);
                    close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
