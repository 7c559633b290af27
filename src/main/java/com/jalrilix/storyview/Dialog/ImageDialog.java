package com.jalrilix.storyview.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.DownloadListener;
import com.jalrilix.storyview.UI.TouchImageView;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

public class ImageDialog extends BaseDialog {

    @BindView(R.id.imageview)
    TouchImageView imageview;
    @BindView(R.id.popuplayout)
    RelativeLayout popuplayout;
    @BindView(R.id.closebtn)
    ImageView closebtn;
    @BindView(R.id.downloadbtn)
    ImageView downloadbtn;

    Context context;
    String imageUrl;
    DownloadListener downloadListener;

    public ImageDialog(Context context, String imageUrl, DownloadListener downloadListener) {
        super(context, R.style.spinnerDialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.downloadListener = downloadListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zoom);
        ButterKnife.bind(this);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;

        try {
            animate(popuplayout);
            AppSettings.imageLoader.displayImage(imageUrl, imageview, AppSettings.displayImageOptions);
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            if (!UserPrefs.getBooleanPrefs("lksdf;ksd;gnlsngd"))
                UserPrefs.setIntegerPrefs("skdflknsdlfknksldf", UserPrefs.getIntegerPrefs("skdflknsdlfknksldf") + 1);

            downloadbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadListener.onDownloadRequested(imageUrl);
                }
            });
        } catch (Exception ex) {

        }

    }
}
