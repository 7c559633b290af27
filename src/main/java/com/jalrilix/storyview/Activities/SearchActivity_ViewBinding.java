/*
 * Connects SearchActivity's annotated fields and click handler to the views inside source. The
 * constructor assigns six view fields and gives the clear-history and back buttons listeners that
 * forward to onViewClicked. unbind clears the fields, detaches both listeners, and throws
 * IllegalStateException if it is called again.
 */
package com.jalrilix.storyview.Activities;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.UI.CustomTextView;

import org.droidparts.widget.ClearableEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    private View btnClearHistoryView;
    /**
     * The back button has no field in the activity, so this reference exists only to let unbind
     * remove its listener.
     */
    private View btnBackView;

    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted text
        // names the field in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", ClearableEditText.class);
        target.lvSearchResults = Utils.findRequiredViewAsType(source, R.id.lvSearchResults, "field 'lvSearchResults'", ListView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnClearHistory, "field 'btnClearHistory' and method 'onViewClicked'");
        target.btnClearHistory = Utils.castView(view, R.id.btnClearHistory, "field 'btnClearHistory'", CustomTextView.class);
        btnClearHistoryView = view;
        // Debouncing filters rapid repeat taps, so one double tap cannot open two clear-history
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'lvHistory'", ListView.class);
        target.tvNoUsers = Utils.findRequiredViewAsType(source, R.id.tvNoUsers, "field 'tvNoUsers'", CustomBoldTextView.class);
        // The error text names only the method because the back button is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.lvSearchResults = null;
        target.mainLayout = null;
        target.btnClearHistory = null;
        target.lvHistory = null;
        target.tvNoUsers = null;

        // Removing the listeners drops their references to the target activity.
        btnClearHistoryView.setOnClickListener(null);
        btnClearHistoryView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
