/*
 * Plays the video whose URL arrives in the launching intent's "videoUrl" extra, in a VideoView
 * with standard playback controls, and offers close and download buttons. Downloading requires the
 * "indownloadstory" in-app product. If the product is already owned, the media downloads at once.
 * Otherwise a purchase is requested, and onProductPurchaseSuccess starts the download once that
 * purchase succeeds. videoUrl is the state shared between onCreate and both download paths.
 */
package com.jalrilix.storyview.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.UserPrefs;

public class VideoActivity extends BaseActivity {


    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.closebtn)
    ImageView closebtn;
    /**
     * Holds the URL read in onCreate. It is the empty string only until then, and it becomes null
     * if the intent lacks the extra.
     */
    String videoUrl = "";
    @BindView(R.id.downloadbtn)
    ImageView downloadbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Binding must follow setContentView so that the annotated views exist; until it runs,
        // videoView and both buttons are null.
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra("videoUrl");

        // Any exception during setup, for example while parsing the URL or starting playback, is
        // swallowed. The screen then stays open without playback, and the counter step below is
        // skipped.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.start();
            // Unless the boolean preference under the first key is set, every creation adds one to
            // the integer preference under the second key, for example taking it from 2 to 3.
            if (!UserPrefs.getBooleanPrefs("lksdf;ksd;gnlsngd"))
                UserPrefs.setIntegerPrefs("skdflknsdlfknksldf", UserPrefs.getIntegerPrefs("skdflknsdlfknksldf") + 1);
        } catch (Exception e) {

        }

    }

    @OnClick({R.id.closebtn, R.id.downloadbtn})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.closebtn:
                    finish();
                    break;
                case R.id.downloadbtn:

                    if (isProductPurchased("indownloadstory"))
                        downloadMedia(videoUrl);
                    else
                        requestPurchase("indownloadstory");
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProductPurchaseSuccess(String productId, TransactionDetails purchaseResult) {
        // Purchases of any other product ID are ignored here. The flag is saved before the
        // download starts, so the purchase stays recorded even if downloadMedia throws.
        if (productId.equals("indownloadstory")) {
            UserPrefs.setBooleanPrefs("indownloadstory", true);
            downloadMedia(videoUrl);
            Analytics.logPurchaseEvent(VideoActivity.this, purchaseResult.purchaseInfo.purchaseData);
        }
    }
}
