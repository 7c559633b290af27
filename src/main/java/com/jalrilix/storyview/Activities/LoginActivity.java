/*
 * Checks that both fields are filled in, stores them in UserPrefs, and runs ServiceTasks with
 * "private_login". That task reads the account back out of UserPrefs, so the prefs must be written
 * before execute. An answer with status "ok" and a logged_in_user object goes to loggedIn. Any
 * other answer shows the server's message, or a generic error when the message is empty. Network
 * and parse failures reach onRemoteErrorOccur, which shows the generic error.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a username and password. The account is stored first, so the splash can log in
 * with it on later launches.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these fields in onCreate through LoginActivity_ViewBinding.
     */
    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    CustomBoldTextView btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked(View view) {
        // Only the username is trimmed, so " bob " is sent as "bob". Spaces in the password are
        // kept as typed.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Nothing is sent until both fields are filled in.
        if (username.isEmpty() || password.isEmpty()) {
            AppSettings.showAlert(getString(R.string.err_empty_credentials), this);
            return;
        }
        AppSettings.hideSoftKeyboard(this);
        // ServiceTasks reads both values from UserPrefs in the background. Both must be stored
        // here, before execute, or the request sends whatever was saved before.
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", username);
        UserPrefs.setStringPrefs(Constants.KEYPASSWORD, password);
        // Both callbacks close the progress dialog first, so it is closed on every outcome that
        // reaches them.
        AppSettings.DialogStart(this);
        new ServiceTasks("private_login", new CompleteListener() {
            @Override
            public void onRemoteCallComplete(Object result) {
                AppSettings.DialogStop();
                JSONObject response = (JSONObject) result;
                try {
                    // Both conditions must hold. If logged_in_user is present but not an object,
                    // getJSONObject throws, and the catch falls through to the message alert.
                    if (AppSettings.getkeyValue_Str(response, "status").equals("ok") && response.has("logged_in_user")) {
                        loggedIn(response.getJSONObject("logged_in_user"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty message from the server falls back to the generic login error.
                String message = AppSettings.getkeyValue_Str(response, "message");
                AppSettings.showAlert(message.isEmpty() ? getString(R.string.err_login_failed) : message, LoginActivity.this);
            }

            @Override
            public void onRemoteErrorOccur(Object error) {
                AppSettings.DialogStop();
                AppSettings.showAlert(getString(R.string.err_login_failed), LoginActivity.this);
            }
        }, this).execute();
    }

    /**
     * Stores the same user prefs as the splash's auto-login and opens the home screen as the only
     * activity of a new task.
     */
    private void loggedIn(JSONObject userObj) throws JSONException {
        SplashActivity.storeLoggedInUser(this, userObj);

        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finishAffinity();
    }
}
