/*
 * Decides where the app goes at launch. With no connection it shows an alert that closes the
 * screen. While one boolean preference is unset it opens PolicyActivity for request code 1.
 * Otherwise allSet either shows btnLogin or, when a second boolean preference is set, runs a
 * background login task. A good login response is stored through storeLoggedInUser and leads to
 * MainActivity in a fresh task, and any other outcome reveals btnLogin. Tapping btnLogin clears
 * cookies and user prefs, then asks through a dialog whether to go on to LoginActivity.
 */
package com.jalrilix.storyview.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.Dialog.CustomAlertInterface;
import com.jalrilix.storyview.POJO.UserModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.btnLogin)
    CustomBoldTextView btnLogin;

    @BindView(R.id.splashLayout)
    RelativeLayout splashLayout;

    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * ButterKnife.bind must run before setUpViews, because the bound view fields stay null until
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setUpViews();
    }

    private void setUpViews() {
        try {
            // The margin change is posted so it runs once mainLayout is attached. It only applies
            // on KitKat and later, where the top gets a 25 dp gap and the bottom gets the nav bar
            // height when a nav bar exists.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final float scale = getResources().getDisplayMetrics().density;
                        // Converts 25 dp to pixels and truncates, for example density 2.625 gives
                        // 65.625, which becomes 65 px.
                        int pixels = (int) (25 * scale);
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        if (AppSettings.hasNavBar(SplashActivity.this)) {
                            params.setMargins(0, pixels, 0, AppSettings.getNavBarHeight(SplashActivity.this));
                        } else {
                            params.setMargins(0, pixels, 0, 0);
                        }
                        mainLayout.setLayoutParams(params);
                    }
                }
            });
            // The connectivity check picks the route, but the splash animation below is posted in
            // every branch.
            if (AppSettings.getInstance().isConnectingToInternet()) {
                if (!UserPrefs.getBooleanPrefs("lasnljalkfanbkfha")) {
                    // Request code 1 is matched in onActivityResult, which continues to allSet
                    // only on RESULT_OK.
                    startActivityForResult(new Intent(this, PolicyActivity.class), 1);
                } else {
                    allSet();
                }

            } else {
                showNoInternetAlert();
            }
            splashLayout.post(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.login_btn_animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        // splashLayout becomes visible as soon as the animation starts, so it is
                        // never shown before it animates.
                        public void onAnimationStart(Animation a) {
                            splashLayout.setVisibility(RelativeLayout.VISIBLE);
                        }

                        public void onAnimationRepeat(Animation a) {
                        }

                        public void onAnimationEnd(Animation a) {

                        }
                    });
                    splashLayout.startAnimation(animation);
                }
            });
        } catch (Exception e) {
            // Any exception while setting up still falls through to allSet, so the user is not
            // left on a blank screen.
            allSet();
        }
    }

    /**
     * splashLayout is made visible, then btnLogin is shown when the second preference is unset, or
     * a login is tried silently when it is set. Exceptions are swallowed.
     */
    private void allSet() {
        try {
            splashLayout.setVisibility(View.VISIBLE);
            if (!UserPrefs.getBooleanPrefs("12651745817364971239724129494")) {
                btnLogin.setVisibility(View.VISIBLE);
            } else {
                loginUser();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is always dismissed, and the activity finishes only when OK is chosen.
     */
    private void showNoInternetAlert() {
        try {
            new CustomAlertDialog(this, getString(R.string.app_name), getString(R.string.err_internet_connection), getString(R.string.ok), new CustomAlertInterface() {
                @Override
                public void OnOptionSelected(CustomAlertDialog dialog, boolean isOk) {
                    dialog.dismiss();
                    if (isOk) {
                        finish();
                    }
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * OK opens LoginActivity, and both choices finish this activity.
     */
    private void securityAlert() {
        try {
            new CustomAlertDialog(this, getString(R.string.app_name), getString(R.string.security),
                    getString(R.string.ok), getString(R.string.cancel),
                    new CustomAlertInterface() {
                        @Override
                        public void OnOptionSelected(CustomAlertDialog dialog, boolean isOk) {
                            dialog.dismiss();
                            if (isOk) {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            }
                            finish();
                        }
                    }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Connectivity is checked again because this can run later through onActivityResult, not just
     * at launch.
     */
    private void loginUser() {
        try {
            if (!AppSettings.getInstance().isConnectingToInternet()) {
                showNoInternetAlert();
            } else {
                ServiceTasks loginTask = new ServiceTasks("private_login", new CompleteListener() {
                    @Override
                    public void onRemoteErrorOccur(Object error) {
                        // On a remote error the cookies are cleared before btnLogin is shown, so
                        // the next login starts without the old session.
                        AppSettings.clearCookies();
                        btnLogin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRemoteCallComplete(Object result) {
                        if (result == null) {
                            btnLogin.setVisibility(View.VISIBLE);
                        } else {
                            // The result is cast directly, so this path expects a JSONObject from
                            // ServiceTasks.
                            JSONObject response = (JSONObject) result;
                            // Only a response whose status is "ok" and that has logged_in_user
                            // moves on to MainActivity; any other shows the login button.
                            if (AppSettings.getkeyValue_Str(response, "status").equals("ok")) {
                                if (response.has("logged_in_user")) {
                                    try {
                                        JSONObject userObj = response.getJSONObject("logged_in_user");
                                        storeLoggedInUser(SplashActivity.this, userObj);

                                        // CLEAR_TASK together with NEW_TASK makes MainActivity the
                                        // root of a new task, and finishAffinity also ends this
                                        // activity and the ones below it in the task.
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finishAffinity();
                                    } catch (JSONException e) {
                                        // A missing key inside logged_in_user lands here and falls
                                        // back to the login button.
                                        btnLogin.setVisibility(View.VISIBLE);
                                        e.printStackTrace();
                                    }
                                } else {
                                    btnLogin.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnLogin.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, this);
                loginTask.execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the logged-in user's prefs and logs the login event. LoginActivity stores the same.
     */
    static void storeLoggedInUser(Context context, JSONObject userObj) throws JSONException {
        // Prefs are written one by one. If a later key is missing, the JSONException leaves the
        // earlier values stored and the caller shows the login button.
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", userObj.getString("username"));
        UserPrefs.setStringPrefs("proPic", userObj.getString("profile_pic_url"));
        UserPrefs.setStringPrefs("dfsdfsd", userObj.getString("full_name"));
        UserPrefs.setStringPrefs("sdfsdfdsf", userObj.getString("pk"));
        // The model reads the same keys again, plus is_private, which is read as a string, so a
        // missing is_private throws only after the four prefs are written.
        UserModel userModel = new UserModel();
        userModel.setFull_name(userObj.getString("full_name"));
        userModel.setPk(userObj.getString("pk"));
        userModel.setUsername(userObj.getString("username"));
        userModel.setProfile_pic_url(userObj.getString("profile_pic_url"));
        userModel.setIs_private(userObj.getString("is_private"));
        Analytics.loginEvent(context, userModel);
    }

    /**
     * No purchase handling happens on this screen.
     */
    @Override
    public void onProductPurchaseSuccess(String productId, TransactionDetails details) {

    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnLogin:
                    // Cookies and user preferences are cleared before the dialog appears, so the
                    // stored session is gone even if the user picks Cancel.
                    AppSettings.clearCookies();
                    UserPrefs.getInstance().clearUserPreferences();
                    securityAlert();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from PolicyActivity, including backing out, closes the
        // whole task.
        if(requestCode == 1){
            if(resultCode == Activity.RESULT_OK){
                allSet();
            }else{
                finishAffinity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and finishAffinity then closes the rest of
        // the task as well.
        super.onBackPressed();
        finishAffinity();
    }
}
