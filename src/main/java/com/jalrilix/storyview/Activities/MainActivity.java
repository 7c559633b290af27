/*
 * Shows the logged-in account's story tray from the Instagram reels_tray endpoint as a list and
 * opens each story as an image dialog or a video screen. onCreate binds the views, secures the
 * window, starts the interstitial ad cycle and then fetches stories. A successful reply is
 * flattened into storiesList, which item clicks index into. When ads are not removed, the list
 * adapter is wrapped with native ads, so click positions must be mapped back to story positions.
 * Opening a story can first require a rating prompt, and downloading requires the
 * "indownloadstory" purchase, both decided through UserPrefs flags.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrilix.storyview.Adapter.UserListAdapter;
import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.Dialog.CustomAlertInterface;
import com.jalrilix.storyview.Dialog.ImageDialog;
import com.jalrilix.storyview.POJO.StoryModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.DownloadListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.parentPanel)
    CoordinatorLayout parentPanel;
    @BindView(R.id.topPanel)
    RelativeLayout topPanel;
    @BindView(R.id.story_list)
    ListView story_list;
    @BindView(R.id.tvNoStories)
    CustomTextView tvNoStories;

    /**
     * adapter always holds the stories. adapterWrapper exists only when ads are shown and then
     * replaces adapter on the ListView.
     */
    UserListAdapter adapter;
    AdmobAdapterWrapper adapterWrapper;

    InterstitialAd mInterstitialAd;
    /**
     * Set by onResume and cleared by onPause, so a loaded interstitial is shown only while this
     * screen is in front.
     */
    boolean isVisible = true;

    /**
     * Flat list of every item across all tray entries, replaced with a new list on each parse of a
     * successful reply.
     */
    ArrayList<StoryModel.TrayBean.ItemsBean> storiesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);

        // Through MainActivity_ViewBinding this fills the @BindView fields and wires the
        // btnDownload and btnSearch clicks, so it must run after setContentView and before any
        // view field is used.
        ButterKnife.bind(this);

        // Sets this boolean preference to true on every creation of the activity.
        UserPrefs.setBooleanPrefs("12651745817364971239724129494", true);
        setupAds();
        try {
            // Posted to run after the layout is attached. On KitKat and later it reserves 25dp at
            // the top, which is 50 px at density 2.0, plus the navigation bar height at the bottom
            // when the device has one.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final int margin =
                                (int) (25 * MainActivity.this.getResources().getDisplayMetrics().density);
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        if (AppSettings.hasNavBar(MainActivity.this)) {
                            params.setMargins(0, margin, 0, AppSettings.getNavBarHeight(MainActivity.this));
                        } else {
                            params.setMargins(0, margin, 0, 0);
                        }

                        mainLayout.setLayoutParams(params);
                    }
                }
            });

        } catch (Exception e) {
        }
        // startProcessing shows the loading text before the network call so the screen is never
        // empty while waiting.
        startProcessing();
        restorePurchasesMadeEarlier();
    }

    private void startProcessing() {
        try {
            tvNoStories.setVisibility(View.VISIBLE);
            tvNoStories.setText(R.string.getting_stories);
            story_list.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getStoryData();
    }

    private void getStoryData() {
        try {
            // Both callbacks update the views, so the result is shown in the list or the
            // empty-state text in either case.
            new ServiceTasks("https://i.instagram.com/api/v1/feed/reels_tray/", new CompleteListener() {
                @Override
                public void onRemoteCallComplete(Object object) {
                    String resp = object.toString();
                    Gson gson = new GsonBuilder().create();
                    try {
                        StoryModel storyModel = gson.fromJson(resp, StoryModel.class);
                        // Only a reply with status "ok" (any case) and a non-null tray replaces
                        // storiesList. Tray entries with null items are skipped. For example, two
                        // entries with 3 and 2 items give 5 stories, in tray order.
                        if (storyModel.getStatus().equalsIgnoreCase("ok")) {
                            if (storyModel.getTray() != null) {
                                storiesList = new ArrayList<>();
                                for (int i = 0; i < storyModel.getTray().size(); i++) {
                                    StoryModel.TrayBean trayBean = storyModel.getTray().get(i);
                                    if (trayBean.getItems() != null) {
                                        for (int j = 0; j < trayBean.getItems().size(); j++) {
                                            storiesList.add(trayBean.getItems().get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (storiesList.size() > 0) {
                        setStoriesAdapter();
                        tvNoStories.setVisibility(View.GONE);
                        story_list.setVisibility(View.VISIBLE);
                    } else {
                        story_list.setVisibility(View.GONE);
                        tvNoStories.setVisibility(View.VISIBLE);
                        tvNoStories.setText(getString(R.string.no_unseen_stories_found));
                    }
                }

                @Override
                public void onRemoteErrorOccur(Object object) {
                    // Null checks guard against the error arriving after the views were cleared.
                    if (story_list != null) {
                        story_list.setVisibility(View.GONE);
                    }
                    if (tvNoStories != null) {
                        tvNoStories.setVisibility(View.VISIBLE);
                        tvNoStories.setText(getString(R.string.no_unseen_stories_found));
                    }
                }
            }, MainActivity.this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the plain adapter and the click handler first, then, unless ads are removed, puts an
     * ad-wrapping adapter over the same data on the list.
     */
    public void setStoriesAdapter() {
        try {
            adapter = new UserListAdapter(MainActivity.this, storiesList);
            if (story_list != null) {
                story_list.setAdapter(adapter);
                story_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long l) {
                        // With ads shown, map the list position back to the story position
                        if (story_list.getAdapter() == adapterWrapper) {
                            if (adapterWrapper != null) {
                                position = adapterWrapper.getPositionMapper()
                                        .getOriginalContentPosition(position, adapterWrapper.getAdsCount(), adapterWrapper.getWrappedAdapter().getCount());
                            }
                        }
                        // Once the integer preference reaches 5, a story opens only if the rate
                        // flag set in rewardOptionSelected is true. Otherwise the rate prompt is
                        // shown instead. Below 5, the story opens directly.
                        if (UserPrefs.getIntegerPrefs("skdflknsdlfknksldf") >= 5) {
                            if (UserPrefs.getBooleanPrefs("lksdf;ksd;gnlsngd")) {
                                // The chosen story is stored in the AppSettings singleton before
                                // opening it, so other screens can read it.
                                AppSettings.getInstance().setCurrentStory(storiesList.get(position));
                                // media_type 1 opens the first image candidate in an ImageDialog,
                                // and 2 starts VideoActivity with the first video version URL
                                // under "videoUrl". Any other type does nothing.
                                if (storiesList.get(position).getMedia_type() == 1) {
                                    new ImageDialog(MainActivity.this,
                                            storiesList.get(position).getImage_versions2().getCandidates().get(0).getUrl(), new DownloadListener() {
                                        @Override
                                        public void onDownloadRequested(String url) {
                                            // The URL is stored before the purchase check so it is
                                            // available if the download has to wait for a
                                            // purchase.
                                            AppSettings.getInstance().setCurrentDownloadUrl(url);
                                            downloadRequested(url);
                                        }
                                    }).show();
                                } else if (storiesList.get(position).getMedia_type() == 2) {
                                    startActivity(new Intent(MainActivity.this, VideoActivity.class)
                                            .putExtra("videoUrl",
                                                    storiesList.get(position).getVideo_versions().get(0).getUrl()));
                                }
                            } else {
                                showRate();
                            }
                        } else {
                            AppSettings.getInstance().setCurrentStory(storiesList.get(position));
                            if (storiesList.get(position).getMedia_type() == 1) {
                                new ImageDialog(MainActivity.this,
                                        storiesList.get(position).getImage_versions2().getCandidates().get(0).getUrl(), new DownloadListener() {
                                    @Override
                                    public void onDownloadRequested(String url) {
                                        AppSettings.getInstance().setCurrentDownloadUrl(url);
                                        downloadRequested(url);
                                    }
                                }).show();
                            } else if (storiesList.get(position).getMedia_type() == 2) {
                                startActivity(new Intent(MainActivity.this, VideoActivity.class)
                                        .putExtra("videoUrl",
                                                storiesList.get(position).getVideo_versions().get(0).getUrl()));
                            }
                        }
                    }
                });
            }
            // A stored true for KEYREMOVEADDS skips the wrapper entirely, leaving the plain
            // adapter in place.
            if (!UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                try {
                    adapterWrapper =
                            new AdmobAdapterWrapper(this, getString(R.string.native_ads_id));
                    adapterWrapper.setAdapter(adapter);
                    // Integer division places the first ad a third of the way down, for example at
                    // 3 for 10 stories, or at 0 for 2 stories. After that, ads come every 3 rows,
                    // with at most 3 ads.
                    adapterWrapper.setFirstAdPosition(storiesList.size() / 3);
                    adapterWrapper.setAdsInterval(3);
                    adapterWrapper.setAdsLimit(3);
                    story_list.setAdapter(adapterWrapper);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Choosing yes records the rate flag and opens the store page through rewardOptionSelected.
     * Choosing no only closes the dialog, so the next story click prompts again.
     */
    private void showRate() {
        try {
            new CustomAlertDialog(this, getString(R.string.app_name), getString(R.string.rate_us),
                    getString(R.string.yes), getString(R.string.no), new CustomAlertInterface() {
                @Override
                public void OnOptionSelected(CustomAlertDialog object, boolean isOkSelected) {
                    object.dismiss();
                    if (isOkSelected) {
                        rewardOptionSelected(R.id.rateUs);
                    }
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Downloads directly once "indownloadstory" is purchased. Otherwise it starts the purchase
     * flow for that product, and the download is not retried here.
     */
    public void downloadRequested(String url) {
        try {
            if (isProductPurchased("indownloadstory")) {
                downloadMedia(url);
            } else {
                inApp("indownloadstory");
            }
        } catch (Exception e) {
        }
    }


    /**
     * Runs at startup and again after a remove-ads purchase. Removing the listener stops the
     * load-and-show cycle below, because onAdLoaded no longer shows anything.
     */
    void setupAds() {
        try {
            if (UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.setAdListener(null);
                }
            } else {
                interstitialAds();
            }
        } catch (Exception e) {
        }
    }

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

    /**
     * The first request is made 10 s (1000 * 10 ms) after setup. Each loaded ad is shown only
     * while isVisible, and each close schedules another request 15 s later, which keeps the cycle
     * going.
     */
    private void interstitialAds() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNewInterstitial();
                }
            }, 1000 * 10);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (isVisible) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNewInterstitial();
                        }
                    }, 15 * 1000);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Any exception from building or loading the request is swallowed, so a failed load simply
     * ends the cycle until the next scheduled request.
     */
    private void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Only R.id.rateUs is handled. It sets the flag that lets story clicks through once the count
     * reaches 5, then passes this app's package name to playStore. Other ids do nothing.
     */
    public void rewardOptionSelected(int id) {
        switch (id) {
            case R.id.rateUs: {
                try {
                    UserPrefs.setBooleanPrefs("lksdf;ksd;gnlsngd", true);
                    playStore(getPackageName());
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    /**
     * Asks for confirmation, and on yes finishAffinity closes this activity and those below it in
     * the same task.
     */
    @Override
    public void onBackPressed() {
        try {
            new CustomAlertDialog(this, getString(R.string.app_name), getString(R.string.exit_msg),
                    getString(R.string.yes), getString(R.string.no), new CustomAlertInterface() {
                @Override
                public void OnOptionSelected(CustomAlertDialog object, boolean isOkSelected) {
                    object.dismiss();
                    if (isOkSelected) {
                        finishAffinity();
                    }
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the matching purchase flag, and a remove-ads purchase re-runs setupAds at once. Every
     * product also copies the string preference read here under the product id and logs the
     * purchase data.
     */
    @Override
    public void onProductPurchaseSuccess(String productId, TransactionDetails details) {
        if (productId.equals("indownloadstory")) {
            UserPrefs.setBooleanPrefs("indownloadstory", true);
        } else if (productId.equals(Constants.KEYREMOVEADDS)) {
            UserPrefs.setBooleanPrefs(Constants.KEYREMOVEADDS, true);
            setupAds();
        }

        UserPrefs.setStringPrefs(productId, UserPrefs.getStringPrefs("lajnajso34oeln@Lnreq"));
        Analytics.logPurchaseEvent(this, details.purchaseInfo.purchaseData);
    }


    /**
     * Wired by MainActivity_ViewBinding. Download opens DownloadActivity and Search opens
     * SearchActivity, and any other id is ignored.
     */
    @OnClick({R.id.btnDownload, R.id.btnSearch})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnDownload:
                    startActivity(new Intent(MainActivity.this, DownloadActivity.class));
                    break;
                case R.id.btnSearch:
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    break;
            }
        } catch (Exception e) {
        }
    }
}
