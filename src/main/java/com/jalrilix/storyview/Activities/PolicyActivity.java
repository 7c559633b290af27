/*
 * Shows a privacy policy downloaded from a server and reports the user's answer to the calling
 * activity as a result code. onCreate binds the views and starts the download. The response text
 * is cut down to the part between two marker headings, that part is parsed as JSON into titled
 * paragraphs, and the result is shown in tvPolicy. Accept stores a boolean preference and finishes
 * with RESULT_OK. Cancel, back, a failed download and a parse error all finish with
 * RESULT_CANCELED, and every exit goes through sendPolicyFeedback.
 */
package com.jalrilix.storyview.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrilix.storyview.POJO.PPModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Policy activity
 */
public class PolicyActivity extends AppCompatActivity {
    /**
     * The view fields are filled by PolicyActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.tvTitle)
    CustomBoldTextView tvTitle;
    @BindView(R.id.tvPolicy)
    CustomTextView tvPolicy;
    @BindView(R.id.progress)
    ProgressWheel progress;
    @BindView(R.id.btnCancel)
    CustomBoldTextView btnCancel;
    @BindView(R.id.btnAccept)
    CustomBoldTextView btnAccept;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.privacyLayout)
    LinearLayout privacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        // Binding has to come before getPrivacyPolicy, which uses progress at once and tvPolicy
        // later through fetchData.
        ButterKnife.bind(this);
        getPrivacyPolicy();
    }

    /**
     * Both buttons reach this method through the debouncing listeners set up in
     * PolicyActivity_ViewBinding.
     */
    @OnClick({R.id.btnAccept, R.id.btnCancel})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnCancel:
                    //Close activity
                    onBackPressed();
                    break;
                case R.id.btnAccept:
                    //Set preference to true if user has accepted policy.
                    UserPrefs.setBooleanPrefs("lasnljalkfanbkfha", true);
                    // The preference is stored before the result is sent, so the acceptance is
                    // saved even though finish follows right away.
                    sendPolicyFeedback(true);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method that will download and parse the privacy policy
     */
    private void getPrivacyPolicy() {
        try {
            progress.setVisibility(View.VISIBLE);
            AsyncHttpClient httpClient = new AsyncHttpClient();
            String policyURL = "https://policy.example/privacy/";
            // The policy address goes through AppSettings.serverUrl, and the result is only used
            // if it arrives in one of the two callbacks below.
            httpClient.get(AppSettings.serverUrl(policyURL), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        String starttag = "<h6><a name=\"TOC-content_start\"></a>content_start</h6>";
                        String endtag = "<h6><a name=\"TOC-content_end\"></a>content_end</h6>";
                        // For a body "ab<start>{json}<end>cd", substring(startIndex, endIndex)
                        // keeps "<start>{json}" because the end index is exclusive, and the
                        // replace calls then leave "{json}". If either marker is missing, indexOf
                        // returns -1, substring throws, and the catch below finishes the activity
                        // as declined.
                        int startIndex = responseString.indexOf(starttag);
                        int endIndex = responseString.indexOf(endtag);

                        String data = responseString.substring(startIndex, endIndex);
                        data = data.replace(starttag, "");
                        data = data.replace(endtag, "");
                        fetchData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendPolicyFeedback(false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Any HTTP failure ends the activity as if the user had declined.
                    sendPolicyFeedback(false);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Method that will send activity result
     *
     * @param accept pass true if user has accepted policy
     */
    private void sendPolicyFeedback(boolean accept) {
        try {
            // The intent carries no extras, so the caller can tell the outcomes apart only by the
            // result code.
            Intent resultIntent = new Intent();
            if (accept) {
                setResult(Activity.RESULT_OK, resultIntent);
            } else {
                setResult(Activity.RESULT_CANCELED, resultIntent);
            }
            // Every path that reaches this method closes the screen, whatever the outcome.
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Method that will fetch policy data from content
     *
     * @param content data to parse
     */
    private void fetchData(String content) {
        try {
            // The content is expected to be an object holding a "tnc" array of objects, each
            // mapped to PPModel. If "tnc" is absent, nothing is shown and the progress wheel stays
            // visible.
            JSONObject jsonObj = new JSONObject(content);
            if (jsonObj.has("tnc")) {
                JSONArray jsonArray = jsonObj.getJSONArray("tnc");
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tncData = jsonArray.getJSONObject(i);
                    Gson gson = new GsonBuilder().create();
                    PPModel model = gson.fromJson(tncData.toString(), PPModel.class);
                    // An empty title adds no heading. For example, entries {title "A", msg "x"}
                    // and {title "", msg "y"} build "\n\nA\nx\ny".
                    if (!model.getTitle().equalsIgnoreCase("")) {
                        buffer.append("\n\n");
                        buffer.append(model.getTitle());
                    }
                    buffer.append("\n");
                    buffer.append(model.getMsg());
                }
                tvPolicy.setText(buffer);
                progress.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            // Only malformed JSON is handled here, and it closes the screen as declined.
            e.printStackTrace();
            sendPolicyFeedback(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press reports a decline to the caller.
        super.onBackPressed();
        sendPolicyFeedback(false);
    }
}
