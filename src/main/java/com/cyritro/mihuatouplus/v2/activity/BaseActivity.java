package com.cyritro.mihuatouplus.v2.activity;

import android.widget.Toast;

import com.cyritro.mihuatouplus.router.Router;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the v2 screens. The lifecycle members (lifecycle(), bindToLifecycle(),
 * bindUntilEvent()) come from RxAppCompatActivity.
 */
public class BaseActivity extends RxAppCompatActivity {

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Opens the login choice screen, for calls that found no member or an invalid token.
     */
    public void goToLogin() {
        Router.goToChooseLoginActivity(this);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
