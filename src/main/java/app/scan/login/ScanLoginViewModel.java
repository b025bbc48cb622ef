/*
 * Backs a data-bound account login form that is sent with a scan token. The constructor attaches
 * the model to the binding and sets the starting colours. The text watchers keep loginEnabled in
 * step with whether both fields are filled, and the focus listeners switch each field's colour
 * between the theme colour and an inactive colour. The click listener sends the entered account
 * and password, with the token, to ScanToLoginEngine. setToken must be called before the button is
 * clicked, or the engine receives a null token.
 */
package app.scan.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableField;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.mvvm.model.ScanToLoginEngine;
import com.calnolor.cj_yun.databinding.BaseBindLoginBinding;

public class ScanLoginViewModel {
    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    /**
     * Theme colour, applied to whichever field has focus.
     */
    public ObservableField<Integer> activeColor = new ObservableField<>();
    public ObservableField<Integer> accountColor = new ObservableField<>();
    public ObservableField<Integer> passwordColor = new ObservableField<>();
    /**
     * Stays null until the first text change in either field.
     */
    public ObservableField<Boolean> loginEnabled = new ObservableField<>();
    public ObservableField<Integer> buttonColor = new ObservableField<>();
    private String token;
    private int inactiveColor;


    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the observable fields rather than s, so login is enabled only when both are
            // non-empty; account "a" with an empty password stays disabled.
            updateLoginEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public View.OnFocusChangeListener accountFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Boxing inactiveColor keeps both branches Integer, so the ternary never unboxes
            // activeColor.get().
            accountColor.set(hasFocus ? activeColor.get() : Integer.valueOf(inactiveColor));
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            passwordColor.set(hasFocus ? activeColor.get() : Integer.valueOf(inactiveColor));
        }
    };

    public View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new engine is created on each click, using the view's context and the token from
            // setToken.
            ScanToLoginEngine engine = new ScanToLoginEngine(v.getContext(), token);
            engine.bindAccount(account.get(), password.get());
        }
    };

    public ScanLoginViewModel(Context context, BaseBindLoginBinding binding) {
        binding.setViewModel(this);
        inactiveColor = context.getResources().getColor(R.color.color_dedede);
        activeColor.set(ActivityUtils.getThemeColor(context));
        accountColor.set(inactiveColor);
        passwordColor.set(inactiveColor);
    }

    private void updateLoginEnabled() {
        loginEnabled.set(!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(password.get()));
    }

    public void setToken(String token) {
        this.token = token;
    }
}
