/*
 * Shows or hides the confirm-password tip and clear icon as the field gains or loses focus. It
 * uses the same rules that ConfirmPwdTextWatcher applies while typing.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final FindPWActivity activity;

    ConfirmPwdFocusListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String confirmPwd = this.activity.confirmPwdEdit.getText().toString();
            if (TextUtils.isEmpty(confirmPwd)) {
                this.activity.confirmPwdTip.setVisibility(View.GONE);
                // INVISIBLE keeps the icon's layout space, while the tip uses GONE and collapses.
                this.activity.confirmPwdClearIcon.setVisibility(View.INVISIBLE);
                return;
            }
            // A non-empty field that gains focus gets the icon and the neutral length rule in the
            // normal color. This replaces any red text left by PwdResetClickListener.
            this.activity.confirmPwdClearIcon.setVisibility(View.VISIBLE);
            this.activity.confirmPwdTip.setVisibility(View.VISIBLE);
            this.activity.confirmPwdTip.setText(R.string.signup_pwd_normal);
            this.activity.confirmPwdTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            return;
        }
        // Losing focus hides both whatever the field contains, so a red error tip does not stay
        // after the user leaves the field.
        this.activity.confirmPwdTip.setVisibility(View.GONE);
        this.activity.confirmPwdClearIcon.setVisibility(View.INVISIBLE);
    }
}
