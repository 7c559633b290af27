/*
 * Connects PolicyActivity's annotated fields and click handler to the views inside source. The
 * constructor looks up each view by id, casts it to the field's type and assigns it to the target.
 * It gives the cancel and accept buttons listeners that forward to onViewClicked. unbind clears
 * those fields and listeners, and a second call throws IllegalStateException.
 */
package com.jalrilix.storyview.Activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomBoldTextView;
import com.jalrilix.storyview.UI.CustomTextView;

public class PolicyActivity_ViewBinding<T extends PolicyActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * The two button views are kept so that unbind can detach their listeners after the target's
     * fields have been cleared.
     */
    private View btnCancelView;
    private View btnAcceptView;

    public PolicyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomBoldTextView.class);
        target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", CustomTextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressWheel.class);
        View view;
        // The button is looked up as a plain View first because it is needed both as the field
        // value and as the owner of the click listener.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomBoldTextView.class);
        btnCancelView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not run
        // onViewClicked twice, for example storing the preference and finishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onViewClicked'");
        target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", CustomBoldTextView.class);
        btnAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
        target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacyLayout, "field 'privacyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvPolicy = null;
        target.progress = null;
        target.btnCancel = null;
        target.btnAccept = null;
        target.layoutButtons = null;
        target.privacyLayout = null;

        // Removing the listeners drops their references to the target activity.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnAcceptView.setOnClickListener(null);
        btnAcceptView = null;

        this.target = null;
    }
}
