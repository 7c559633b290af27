/*
 * Binds SplashActivity's views for ButterKnife. The constructor looks up three required views by
 * id, assigns them to the target's fields and sends btnLogin clicks to onViewClicked. unbind
 * reverses all of it and may be called once.
 */
package com.jalrilix.storyview.Activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomBoldTextView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is thrown when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", CustomBoldTextView.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splashLayout, "field 'splashLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLogin = null;
    target.splashLayout = null;
    target.mainLayout = null;

    // Removing the listener drops the anonymous class's reference to target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
