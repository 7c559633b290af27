/*
 * Lets the user search for accounts by keyword and open one, and shows the saved keyword history
 * when no results are on screen. A keyboard search action or a tap on a history row calls
 * searchUser. searchUser saves the keyword to the local database if it is new, runs a remote
 * search, parses "users" into SearchedUserModel objects and passes them to setAdapter. setAdapter
 * and setHistoryData decide which list is visible, and unless ads are switched off in preferences
 * they wrap the list adapter in an AdmobAdapterWrapper. onItemClick maps a tapped row back to an
 * index in searchedHistory or searchedUserModelsData, the state shared by the adapters and the
 * click handling.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrilix.storyview.Adapter.SearchHistoryAdapter;
import com.jalrilix.storyview.Adapter.SearchUserListAdapter;
import com.jalrilix.storyview.Adapter.ZDBAdapter;
import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.Dialog.CustomAlertInterface;
import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.Utils.Analytics;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import java.util.ArrayList;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search activity
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.etSearch)
    ClearableEditText etSearch;
    @BindView(R.id.lvSearchResults)
    ListView lvSearchResults;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.btnClearHistory)
    CustomTextView btnClearHistory;
    @BindView(R.id.lvHistory)
    ListView lvHistory;
    @BindView(R.id.tvNoUsers)
    CustomBoldTextView tvNoUsers;

    /**
     * This list is replaced on each search that returns users, and onItemClick indexes into it, so
     * it must be the same list userListAdapter shows.
     */
    ArrayList<SearchedUserModel> searchedUserModelsData = new ArrayList<>();
    SearchUserListAdapter userListAdapter;
    /**
     * Reloaded from the database on every setHistoryData call.
     */
    ArrayList<String> searchedHistory = new ArrayList<>();
    SearchHistoryAdapter searchHistoryAdapter;
    /**
     * The wrappers stay null until ads are enabled; onItemClick compares the list's current
     * adapter with them to decide whether positions need mapping.
     */
    AdmobAdapterWrapper userListadapterWrapper;
    AdmobAdapterWrapper historyAdapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        try {
            // Posting defers the change until mainLayout has been attached and laid out. At
            // density 2.0 the 25dp top margin becomes 50px, and the bottom margin matches the
            // navigation bar height when there is one.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int margin = (int) (25 * getResources().getDisplayMetrics().density);
                        // New CoordinatorLayout params replace the existing ones, which assumes
                        // mainLayout sits directly in a CoordinatorLayout.
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
                        if (AppSettings.hasNavBar(SearchActivity.this)) {
                            params.setMargins(0, margin, 0, AppSettings.getNavBarHeight(SearchActivity.this));
                        } else {
                            params.setMargins(0, margin, 0, 0);
                        }
                        mainLayout.setLayoutParams(params);
                    }
                }
            });
        } catch (Exception e) {
        }
        setViews();
    }

    @OnClick({R.id.btnBack, R.id.btnClearHistory})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.btnClearHistory:
                    // The dialog is dismissed for either answer; only "yes" clears the stored
                    // history and reloads it, which hides the clear button because the list is
                    // then empty.
                    CustomAlertDialog dialog = new CustomAlertDialog(SearchActivity.this,
                            getString(R.string.clear_history), getString(R.string.clear_history_msg), getString(R.string.yes), getString(R.string.no), new CustomAlertInterface() {
                        @Override
                        public void OnOptionSelected(CustomAlertDialog customAlertDialog, boolean isPositive) {
                            customAlertDialog.dismiss();

                            if (isPositive) {
                                ZDBAdapter adapter = new ZDBAdapter(SearchActivity.this);
                                adapter.open();
                                adapter.clearSearchHistory();
                                adapter.close();

                                setHistoryData();
                            }
                        }
                    });
                    dialog.show();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method that will set views
     */
    private void setViews() {
        try {
            // Results stay hidden until the first search; setHistoryData below shows the history
            // list instead.
            lvSearchResults.setVisibility(View.GONE);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the search action is consumed; returning false for other actions leaves
                    // them to the default editor handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        AppSettings.hideSoftKeyboard(SearchActivity.this);
                        searchUser(etSearch.getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            });
        } catch (Exception e) {
        }

        //To set the history of searched users
        setHistoryData();
    }

    /**
     * Method that will load the saved search history and show it.
     */
    private void setHistoryData() {
        try {
            // A fresh list prevents cleared or duplicate entries from staying after a reload.
            searchedHistory = new ArrayList<>();
            ZDBAdapter adapter = new ZDBAdapter(SearchActivity.this);
            adapter.open();
            Cursor dataCursor = adapter.getHistory();
            // The count check is needed because the do-while reads the current row before calling
            // moveToNext, and on an empty cursor there is no row to read.
            if (dataCursor.getCount() > 0) {
                dataCursor.moveToFirst();
                do {
                    searchedHistory.add(dataCursor.getString(dataCursor.getColumnIndex("SearchKeyword")));
                } while (dataCursor.moveToNext());
            }
            dataCursor.close();
            adapter.close();


            searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, searchedHistory);
            lvHistory.setAdapter(searchHistoryAdapter);

            // Reloading history always brings the history list back and hides the search results.
            lvHistory.setVisibility(View.VISIBLE);
            btnClearHistory.setVisibility(View.VISIBLE);
            lvSearchResults.setVisibility(View.GONE);

            if (!UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                historyAdapterWrapper = new AdmobAdapterWrapper(SearchActivity.this, getString(R.string.native_ads_id));
                historyAdapterWrapper.setAdapter(searchHistoryAdapter);
                // With 12 saved keywords the first ad goes at position 12 / 5 = 2; with fewer than
                // 5 it goes at 0. Further ads follow at intervals of 5, up to 3 in all.
                historyAdapterWrapper.setFirstAdPosition(searchedHistory.size() / 5);
                historyAdapterWrapper.setAdsInterval(5);
                historyAdapterWrapper.setAdsLimit(3);
                lvHistory.setAdapter(historyAdapterWrapper);
                // The wrapper replaces the plain adapter set at 414, so rows without ads appear
                // only when ads are switched off.
                searchHistoryAdapter.notifyDataSetChanged();
            }

            // The same listener serves both lists, and onItemClick tells them apart by the
            // AdapterView it receives.
            lvHistory.setOnItemClickListener(SearchActivity.this);

            if (searchedHistory.size() > 0) {
                btnClearHistory.setVisibility(View.VISIBLE);
            } else {
                btnClearHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method that will search user
     *
     * @param keyword keyword to search
     */
    private void searchUser(String keyword) {
        // The keyword is saved before the remote call, so it stays in history even if the search
        // fails; the isKeywordExist check keeps it from being stored twice.
        try { Analytics.logSearchEvent(SearchActivity.this, keyword);
            ZDBAdapter adapterhistory = new ZDBAdapter(SearchActivity.this);
            adapterhistory.open();
            if (!adapterhistory.isKeywordExist(keyword)) {
                adapterhistory.insertHistoryData(keyword);
            }
            adapterhistory.close();

            // The progress dialog started here is stopped by each branch of the callbacks below,
            // or at the end of setAdapter.
            AppSettings.DialogStart(this);
            String[] params = new String[]{keyword};
            // The keyword goes into params for ServiceTasks, and the response handed to
            // onRemoteCallComplete is cast to a JSONObject.
            ServiceTasks servicetask = new ServiceTasks("https://i.instagram.com/api/v1/users/search?q=", params, new CompleteListener() {
                @Override
                public void onRemoteCallComplete(Object jsonObject) {
                    JSONObject searchResult = (JSONObject) jsonObject;
                    try {
                        // Three response shapes count as no match: no "status", a status other
                        // than "ok", or no "users". Each shows the no-users message and hides the
                        // results, leaving the history list as it was.
                        if (searchResult.has("status")) {
                            if (searchResult.getString("status").equalsIgnoreCase("ok")) {
                                if (searchResult.has("users")) {
                                    // A "users" array that is present but empty still reaches
                                    // setAdapter, which handles the empty case itself.
                                    searchedUserModelsData = new ArrayList<SearchedUserModel>();
                                    JSONArray jArray = searchResult.getJSONArray("users");
                                    Gson gson = new GsonBuilder().create();
                                    for (int i = 0; i < jArray.length(); i++) {
                                        SearchedUserModel tempObject = gson.fromJson(jArray.get(i).toString(), SearchedUserModel.class);
                                        searchedUserModelsData.add(tempObject);
                                    }
                                    setAdapter();
                                } else {
                                    AppSettings.DialogStop();
                                    tvNoUsers.setVisibility(View.VISIBLE);
                                    lvSearchResults.setVisibility(View.GONE);
                                }
                            } else {
                                AppSettings.DialogStop();
                                tvNoUsers.setVisibility(View.VISIBLE);
                                lvSearchResults.setVisibility(View.GONE);
                            }
                        } else {
                            AppSettings.DialogStop();
                            tvNoUsers.setVisibility(View.VISIBLE);
                            lvSearchResults.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppSettings.DialogStop();
                        tvNoUsers.setVisibility(View.VISIBLE);
                        lvSearchResults.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRemoteErrorOccur(Object jsonObject) {
                    // On error only the dialog is closed, and the screen keeps whatever it showed
                    // before.
                    AppSettings.DialogStop();
                }

            }, SearchActivity.this);
            servicetask.execute();
        } catch (Exception e) {
        }

    }

    /**
     * Method that will set data adapter
     */
    private void setAdapter() {
        try {
            // The plain adapter is installed first, so the results show even when the ad wrapper
            // is skipped.
            userListAdapter = new SearchUserListAdapter(SearchActivity.this, searchedUserModelsData);
            lvSearchResults.setAdapter(userListAdapter);
            lvSearchResults.setOnItemClickListener(SearchActivity.this);

            // With no users the no-users message shows and the history list comes back through
            // setHistoryData.
            if (searchedUserModelsData.size() > 0) {
                tvNoUsers.setVisibility(View.GONE);
                lvSearchResults.setVisibility(View.VISIBLE);
                lvHistory.setVisibility(View.GONE);
                btnClearHistory.setVisibility(View.GONE);
            } else {
                tvNoUsers.setVisibility(View.VISIBLE);
                lvSearchResults.setVisibility(View.GONE);
                setHistoryData();
            }


            // This is the same ad setup as in setHistoryData, based on the number of results; the
            // wrapper is installed even when the list is empty.
            if (!UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS)) {
                userListadapterWrapper = new AdmobAdapterWrapper(SearchActivity.this, getString(R.string.native_ads_id));
                userListadapterWrapper.setAdapter(userListAdapter);
                userListadapterWrapper.setFirstAdPosition(searchedUserModelsData.size() / 5);
                userListadapterWrapper.setAdsInterval(5);
                userListadapterWrapper.setAdsLimit(3);
                lvSearchResults.setAdapter(userListadapterWrapper);
                userListAdapter.notifyDataSetChanged();
            }
            AppSettings.DialogStop();
        } catch (Exception e) {
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The two lists are told apart by object identity.
            if (adapterView == lvHistory) {
                int position = 0;
                if (lvHistory.getAdapter() == historyAdapterWrapper) {
                    // When the ad wrapper is installed, the row index i counts ad rows too, so the
                    // position mapper converts it to an index in the wrapped adapter before
                    // searchedHistory is read.
                    position = historyAdapterWrapper.getPositionMapper().getOriginalContentPosition(i,
                            historyAdapterWrapper.getAdsCount(),
                            historyAdapterWrapper.getWrappedAdapter().getCount());
                } else {
                    position = i;
                }
                // Putting the keyword in the field keeps the screen showing what is being
                // searched; searchUser does not add it to history again because it already exists.
                etSearch.setText(searchedHistory.get(position));
                searchUser(etSearch.getText().toString());
            } else if (adapterView == lvSearchResults) {
                int position = 0;
                // The same mapping as for history is applied, since searchedUserModelsData holds
                // only users and no ad rows.
                if (lvSearchResults.getAdapter() == userListadapterWrapper) {
                    position = userListadapterWrapper.getPositionMapper().getOriginalContentPosition(i,
                            userListadapterWrapper.getAdsCount(),
                            userListadapterWrapper.getWrappedAdapter().getCount());
                } else {
                    position = i;
                }
                // The chosen user is handed over through the shared AppSettings instance rather
                // than through intent extras.
                AppSettings.getInstance().setCurrentUser(searchedUserModelsData.get(position));
                startActivity(new Intent(SearchActivity.this, UserStoriesActivity.class));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overrides a purchase callback from the parent class; this screen does nothing with
     * purchases.
     */
    @Override
    public void onProductPurchaseSuccess(String s, TransactionDetails details) {

    }
}
