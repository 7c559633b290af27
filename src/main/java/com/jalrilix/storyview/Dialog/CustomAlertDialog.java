package com.jalrilix.storyview.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomTextView;

public class CustomAlertDialog extends BaseDialog {

    @BindView(R.id.errimg)
    ImageView errimg;
    @BindView(R.id.tvAlertTitle)
    CustomTextView tvAlertTitle;
    @BindView(R.id.tvAlertMsg)
    CustomTextView tvAlertMsg;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btnCancel)
    CustomTextView btnCancel;
    @BindView(R.id.verticalSeprator)
    View verticalSeprator;
    @BindView(R.id.btnConfirm)
    CustomTextView btnConfirm;
    @BindView(R.id.dialogCard)
    CardView dialogCard;
    String title = "", message = "", confirmText = "", cancelText = "";
    Context mContext;
    CustomAlertInterface listener;

    public CustomAlertDialog(Context context, String title, String message, String positiveButtonText) {
        super(context, R.style.Theme_CenterDialog);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.confirmText = positiveButtonText;
        this.cancelText = "";
        this.listener = null;
    }

    /**
     * This Constructor will load the custom dialog with one default button
     *
     * @param context            - current context
     * @param title              - title of the dialog
     * @param message            - message you want to display
     * @param positiveButtonText - text of the button you want to place
     * @param customAlertIf      - interface listener
     */
    public CustomAlertDialog(Context context, String title, String message, String positiveButtonText, CustomAlertInterface customAlertIf) {
        super(context, R.style.Theme_CenterDialog);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.confirmText = positiveButtonText;
        this.cancelText = "";
        this.listener = customAlertIf;
    }

    public CustomAlertDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, CustomAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.confirmText = positiveButtonText;
        this.cancelText = negativeButtonText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        try {
            animate(dialogCard);
            tvAlertTitle.setText(title);
            tvAlertMsg.setText(message);
            btnConfirm.setText(confirmText);
            btnCancel.setText(cancelText);
            if (confirmText.equalsIgnoreCase("")) {
                btnConfirm.setVisibility(View.GONE);
                verticalSeprator.setVisibility(View.GONE);
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
            }
            if (cancelText.equalsIgnoreCase("")) {
                btnCancel.setVisibility(View.GONE);
                verticalSeprator.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    @OnClick({R.id.btnConfirm, R.id.btnCancel})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnConfirm:
                    if (listener == null)
                        dismiss();
                    else
                        listener.OnOptionSelected(this, true);
                    break;
                case R.id.btnCancel:
                    if (listener == null)
                        dismiss();
                    else
                        listener.OnOptionSelected(this, false);
                    break;
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public void onBackPressed() {
        // Back press is ignored.
    }
}
