/*
 * Shows the stories of the current user held in AppSettings. init adjusts insets, starts ads and
 * requests the user's feed through ServiceTasks. The response is parsed with Gson into
 * UserStoryModel and either fills the list or shows tvNoStories. Unless ads are removed, the list
 * adapter is wrapped in AdmobAdapterWrapper, and an interstitial is requested 10 s after start and
 * 15 s after each close. Opening a story needs the view product: images open in ImageDialog, whose
 * download needs the download product, and videos open VideoActivity.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.GsonBuilder;
import com.jalrilix.storyview.Adapter.UserStoryAdapter;
import com.jalrilix.storyview.Dialog.ImageDialog;
import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.POJO.UserStoryModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.DownloadListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import java.util.ArrayList;

public class UserStoriesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.tvUsername)
    CustomBoldTextView tvUsername;

    @BindView(R.id.ivProfilePic)
    CircleImageView ivProfilePic;

    @BindView(R.id.lvUserStories)
    ListView lvUserStories;

    @BindView(R.id.tvNoStories)
    CustomBoldTextView tvNoStories;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * Set in init from AppSettings. If it is null, the request and header setup throw and the
     * exception is swallowed.
     */
    SearchedUserModel currentUser;
    UserStoryAdapter userStoryAdapter;

    AdmobAdapterWrapper storiesAdapterWrapper;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_stories);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        try {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final float scale = getResources().getDisplayMetrics().density;
                        int pixels = (int) (25 * scale);
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        if (AppSettings.hasNavBar(UserStoriesActivity.this)) {
                            params.setMargins(0, pixels, 0, AppSettings.getNavBarHeight(UserStoriesActivity.this));
                        } else {
                            params.setMargins(0, pixels, 0, 0);
                        }
                        mainLayout.setLayoutParams(params);
                    }
                }
            });
            setupAds();
            // currentUser has to be assigned before getUserStories, since the request uses its pk.
            currentUser = AppSettings.getInstance().getCurrentUser();
            getUserStories();
            // An empty URL skips the image load, and a null URL throws, which skips the rest of
            // the header setup.
            if (!currentUser.getProfile_pic_url().equalsIgnoreCase("")) {
                AppSettings.imageLoader.displayImage(currentUser.getProfile_pic_url(), ivProfilePic, AppSettings.displayImageOptions);
            }
            tvUsername.setText(currentUser.getUsername());
            if (currentUser.isIs_private()) {
                tvUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0);
            } else {
                tvUsername.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } catch (Exception e) {
        }
    }

    private void getUserStories() {
        try {
            // The pk is concatenated with an empty string to make the single string parameter
            // passed with the endpoint.
            ServiceTasks storiesTask = new ServiceTasks("https://i.instagram.com/api/v1/feed/user/", new String[]{currentUser.getPk() + ""}, new CompleteListener() {
                @Override
                public void onRemoteCallComplete(Object obj) {
                    System.out.println("SUCCESS : " + obj.toString());
                    // Success needs a status of "ok", compared case-insensitively, and at least
                    // one item. Otherwise, and on error, the list is hidden and the empty message
                    // is shown.
                    UserStoryModel userStoryModel = new GsonBuilder().create().fromJson(obj.toString(), UserStoryModel.class);
                    if (userStoryModel.getStatus().equalsIgnoreCase("ok")) {
                        if (userStoryModel.getItems().size() > 0) {
                            setAdapter(userStoryModel.getItems());
                        } else {
                            tvNoStories.setVisibility(View.VISIBLE);
                            lvUserStories.setVisibility(View.GONE);
                        }
                    } else {
                        tvNoStories.setVisibility(View.VISIBLE);
                        lvUserStories.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRemoteErrorOccur(Object err) {
                    System.out.println("FAILURE : " + err.toString());
                    tvNoStories.setVisibility(View.VISIBLE);
                    lvUserStories.setVisibility(View.GONE);
                }
            }, this);
            storiesTask.execute();

        } catch (Exception e) {
        }
    }


    private void setAdapter(ArrayList<UserStoryModel.ItemsBean> itemsBeans) {
        try {
            // The plain adapter is set first and is only replaced when ads are enabled.
            userStoryAdapter = new UserStoryAdapter(this, itemsBeans);
            lvUserStories.setAdapter(userStoryAdapter);
            if (!UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                storiesAdapterWrapper = new AdmobAdapterWrapper(this, getString(R.string.native_ads_id));
                // wrap the adapter
                storiesAdapterWrapper.setAdapter(userStoryAdapter);
                // The first ad goes after a third of the stories, for example 10 stories gives
                // position 3 and 2 stories gives 0, with ads every 3 rows and no more than 3 ads.
                storiesAdapterWrapper.setFirstAdPosition(itemsBeans.size() / 3);
                storiesAdapterWrapper.setAdsInterval(3);
                storiesAdapterWrapper.setAdsLimit(3);

                // set the ads adapter wrapper as adapter for the listView
                lvUserStories.setAdapter(storiesAdapterWrapper);
                // set data after setting the other adapter
                userStoryAdapter.notifyDataSetChanged();
            }
            // The listener is set in both cases, and onItemClick maps positions back when the
            // wrapper is in use.
            lvUserStories.setOnItemClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * When ads are removed, clearing the listener stops a later load from being shown and stops
     * onAdClosed from scheduling another request.
     */
    void setupAds() {
        try {
            if (!UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS))
                interstitialAds();
            else {
                if (mInterstitialAd != null)
                    mInterstitialAd.setAdListener(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True between onResume and onPause, and used to show a loaded interstitial only while the
     * screen is in front.
     */
    boolean isVisible = true;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            isVisible = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            isVisible = false;
        } catch (Exception e) {
        }
    }

    private void interstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            // The first interstitial request is delayed 10000 ms after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNewInterstitial();
                }
            }, 10000);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // An ad that loads while the activity is paused is not shown, and no new
                    // request follows, because requests are only rescheduled on close.
                    if (isVisible) {// Code to be executed when an ad finishes loading.
                        mInterstitialAd.show();
                    }
                }

                // After each close the next request runs 15000 ms later, giving the cycle load,
                // show, close, wait, load.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNewInterstitial();
                        }
                    }, 15000);
                }
            });
        } catch (Exception e) {
        }
    }

    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // mInterstitialAd is assigned in interstitialAds before any delayed request can run.
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    @Override
    public void onProductPurchaseSuccess(String productId, TransactionDetails details) {
        // Each known product sets a boolean preference under its own id, and ad removal also
        // reruns setupAds to detach the ad listener.
        if (productId.equals("indownloadstory")) {
            UserPrefs.setBooleanPrefs("indownloadstory", true);
        } else if (productId.equals("inviewotherstory")) {
            UserPrefs.setBooleanPrefs("inviewotherstory", true);
        } else if (productId.equals(Constants.KEYREMOVEADDS)) {
            UserPrefs.setBooleanPrefs(Constants.KEYREMOVEADDS, true);
            setupAds();
        }
        Analytics.logPurchaseEvent(this, details.purchaseInfo.purchaseData);
        // Stores, under the product id as key, the string held in another preference.
        UserPrefs.setStringPrefs(productId, UserPrefs.getStringPrefs("lajnajso34oeln@Lnreq"));
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnBack:
                    onBackPressed();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        try {
            // With the wrapper in place, the clicked position counts ad rows, so it is mapped back
            // to the index in the wrapped adapter using the ad count and content count.
            if (lvUserStories.getAdapter() == storiesAdapterWrapper) {
                if (storiesAdapterWrapper != null) {
                    i = storiesAdapterWrapper.getPositionMapper().getOriginalContentPosition(i, storiesAdapterWrapper.getAdsCount(), storiesAdapterWrapper.getWrappedAdapter().getCount());
                }
            }
            if (isProductPurchased("inviewotherstory")) {
                ArrayList<UserStoryModel.ItemsBean> itemsBeans = userStoryAdapter.getAllStories();
                // The chosen story is stored in AppSettings before any viewer opens.
                AppSettings.getInstance().setUserStory(itemsBeans.get(i));
                // media_type 1 opens the first image candidate and 2 plays the first video
                // version, while any other value does nothing.
                if (itemsBeans.get(i).getMedia_type() == 1) {
                    ImageDialog imageDialog = new ImageDialog(this, itemsBeans.get(i).getImage_versions2().getCandidates().get(0).getUrl(), new DownloadListener() {
                        @Override
                        public void onDownloadRequested(String url) {
                            // The URL is stored before downloadRequested, so it is still available
                            // if a purchase flow interrupts the download.
                            AppSettings.getInstance().setCurrentDownloadUrl(url);
                            downloadRequested(url);
                        }
                    });
                    imageDialog.show();
                } else if (itemsBeans.get(i).getMedia_type() == 2) {
                    startActivity(new Intent(this, VideoActivity.class).putExtra("videoUrl", itemsBeans.get(i).getVideo_versions().get(0).getUrl()));
                }
            } else {
                requestPurchase("inviewotherstory");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Downloads only once the download product is purchased, and otherwise starts that purchase.
     */
    public void downloadRequested(String url) {
        try {
            if (isProductPurchased("indownloadstory")) {
                downloadMedia(url);
            } else {
                requestPurchase("indownloadstory");
            }
        } catch (Exception e) {
        }
    }
}
