/*
 * Launch screen that decides once, on creation, where to go: if JMessage has a signed-in user it
 * opens MainActivity, otherwise LoginActivity, and it finishes itself in both cases.
 */
package jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.im.android.api.JMessageClient;

import jiguang.chat.R;

public class WelcomeActivity extends AppCompatActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        checkLoginState();
    }

    private void checkLoginState() {
        cn.jpush.im.android.api.model.UserInfo info = JMessageClient.getMyInfo();
        // A null user info from JMessageClient is treated as not logged in.
        if (info == null) {
            goToLogin();
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
