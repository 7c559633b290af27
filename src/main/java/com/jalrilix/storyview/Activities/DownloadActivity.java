/*
 * Sets up the account screen in a fixed order. onCreate binds the views, gives the content its top
 * margin, shows the stored profile picture, and only then runs setupAds, setAppsList and
 * restorePurchasesMadeEarlier. Every click arrives at onViewClicked, which shows or hides a
 * section, hands off to BaseActivity's inApp, goes to rewardOptionSelected, or logs out. Store
 * results come back through onProductPurchaseSuccess. It writes the owned flags to UserPrefs and
 * calls setupAds again, so the banner disappears as soon as remove-ads is bought, without
 * reopening the screen.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.GsonBuilder;
import com.jalrilix.storyview.Adapter.AppsAdapter;
import com.jalrilix.storyview.POJO.RecAppsModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.UI.ExpandableHeightListView;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The account screen: purchases, rewards that lift the view limit, recommended apps, logout, and a
 * banner ad unless remove-ads is owned.
 */
public class DownloadActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields. They are null before that call, so anything
     * that touches them must run after it.
     */
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.parentPanel)
    CoordinatorLayout parentPanel;
    @BindView(R.id.profile_pic)
    CircleImageView profilePic;
    @BindView(R.id.layoutBuyDetails)
    LinearLayout layoutBuyDetails;
    @BindView(R.id.rateUs)
    CustomTextView rateUs;
    @BindView(R.id.lvApps)
    ExpandableHeightListView lvApps;
    @BindView(R.id.layoutReward)
    LinearLayout layoutReward;
    /**
     * Only setupAds changes this banner's visibility. It is hidden when the remove-ads flag is set
     * and shown and loaded otherwise.
     */
    @BindView(R.id.adView)
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        try {
            // The same 25dp top margin as the other screens, above the nav bar when there is one.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Converts 25dp to pixels. At density 2.0 the margin is 50 px, and the
                        // cast drops any fraction.
                        int margin = (int) (25 * getResources().getDisplayMetrics().density);
                        // These params replace mainLayout's old ones entirely, so any other
                        // CoordinatorLayout attributes from the XML are dropped at this point.
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        if (AppSettings.hasNavBar(DownloadActivity.this)) {
                            params.setMargins(0, margin, 0, AppSettings.getNavBarHeight(DownloadActivity.this));
                        } else {
                            params.setMargins(0, margin, 0, 0);
                        }
                        mainLayout.setLayoutParams(params);
                    }
                }
            });
            String proPic = UserPrefs.getStringPrefs("proPic");
            // A picture is loaded only when the stored URL is non-empty. With an empty one the
            // view keeps what the layout gave it.
            if (!proPic.equalsIgnoreCase("")) {
                AppSettings.imageLoader.displayImage(proPic, profilePic, AppSettings.displayImageOptions);
            }
        } catch (Exception e) {
        }
        // These calls sit outside the try, so a failure in the margin or picture step does not
        // skip them. setupAds reads the remove-ads flag, and restorePurchasesMadeEarlier may set
        // that flag and call setupAds again.
        setupAds();
        setAppsList();
        restorePurchasesMadeEarlier();
    }

    /**
     * The recommended apps come from res/raw; a row opens that app's store page.
     */
    private void setAppsList() {
        try {
            // Gson reads the raw file as an array of RecAppsModel. Any read or parse error lands
            // in the empty catch, and the list is left with no adapter.
            RecAppsModel[] apps = new GsonBuilder().create().fromJson(
                    new InputStreamReader(getResources().openRawResource(R.raw.rec_apps), "UTF-8"), RecAppsModel[].class);
            // Arrays.asList has a fixed size, so it is copied into an ArrayList before the adapter
            // gets it.
            final AppsAdapter appsAdapter = new AppsAdapter(this, new ArrayList<>(Arrays.asList(apps)));
            lvApps.setAdapter(appsAdapter);
            lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The clicked row's position picks the adapter item, and that item's package
                    // name opens its store page.
                    playStore(appsAdapter.getItem(position).getApp_pkg());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    void setupAds() {
        try {
            // The flag is read fresh on each call, which is why calling this after a purchase or a
            // restore brings the banner up to date.
            if (UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * rateUs sets the rate flag and opens the store page, as on the home screen. btnVideo shows a
     * video ad; closing it resets the view counter, so more stories open before the rate prompt.
     */
    public void rewardOptionSelected(int id) {
        // Only these two ids do anything. Any other id falls out of the switch with no effect.
        switch (id) {
            case R.id.rateUs:
                // The flag is written before the store opens, so it is already stored even if the
                // user leaves the app at that point.
                UserPrefs.setBooleanPrefs("lksdf;ksd;gnlsngd", true);
                playStore(getPackageName());
                break;
            case R.id.btnVideo:
                // Each press builds a new interstitial. The ad appears as soon as it loads, and if
                // it never loads nothing is shown.
                final InterstitialAd videoAd = new InterstitialAd(this);
                videoAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                videoAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        videoAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        // The counter is reset only when a shown ad is closed. A load failure is
                        // not handled, so it grants nothing.
                        UserPrefs.setIntegerPrefs("skdflknsdlfknksldf", 0);
                    }
                });
                videoAd.loadAd(new AdRequest.Builder().build());
                break;
        }
    }

    /**
     * ButterKnife sends clicks from all ten ids here. rateUs and btnVideo share one handler.
     */
    @OnClick({R.id.tvBuy, R.id.download_buy, R.id.remove_ads, R.id.restore, R.id.tvReward, R.id.rateUs,
            R.id.btnVideo, R.id.btnApps, R.id.btnLogout, R.id.btnBack})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvBuy:
                    toggle(layoutBuyDetails);
                    break;
                case R.id.download_buy:
                    inApp("indownloadstory");
                    break;
                case R.id.remove_ads:
                    inApp(Constants.KEYREMOVEADDS);
                    break;
                case R.id.restore:
                    inApp("Restore");
                    break;
                case R.id.tvReward:
                    toggle(layoutReward);
                    break;
                case R.id.rateUs:
                case R.id.btnVideo:
                    rewardOptionSelected(view.getId());
                    break;
                case R.id.btnApps:
                    toggle(lvApps);
                    break;
                case R.id.btnLogout:
                    // As the splash's login button: the session and the user prefs are wiped.
                    AppSettings.clearCookies();
                    UserPrefs.getInstance().clearUserPreferences();
                    // CLEAR_TASK together with NEW_TASK leaves the splash as the only activity, so
                    // Back cannot return to this logged-out screen. finishAffinity then closes
                    // this screen too.
                    startActivity(new Intent(this, SplashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finishAffinity();
                    break;
                case R.id.btnBack:
                    finish();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only VISIBLE counts as shown. A view that is INVISIBLE or GONE becomes VISIBLE, and a
     * VISIBLE view becomes GONE.
     */
    private void toggle(View section) {
        section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProductPurchaseSuccess(String productId, TransactionDetails details) {
        // Product ids are compared here with exact case, unlike inApp, which ignores case. Any
        // other id sets no flag but still reaches the two lines below.
        if (productId.equals("indownloadstory")) {
            UserPrefs.setBooleanPrefs("indownloadstory", true);
        } else if (productId.equals(Constants.KEYREMOVEADDS)) {
            UserPrefs.setBooleanPrefs(Constants.KEYREMOVEADDS, true);
            setupAds();
        }

        // Every purchased product, known or not, also gets a string pref under its own id. That
        // pref holds a copy of whatever is stored under "lajnajso34oeln@Lnreq".
        UserPrefs.setStringPrefs(productId, UserPrefs.getStringPrefs("lajnajso34oeln@Lnreq"));
        // details and its purchaseInfo are used without a null check. If either is null this
        // throws, after the prefs above have already been written.
        Analytics.logPurchaseEvent(this, details.purchaseInfo.purchaseData);
    }
}
