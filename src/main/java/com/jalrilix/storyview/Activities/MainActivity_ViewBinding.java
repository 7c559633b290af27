/*
 * Connects MainActivity's five view fields and its two buttons to the inflated layout, in the form
 * ButterKnife generates. The constructor finds each view by id and routes clicks on btnDownload
 * and btnSearch, through debouncing listeners, to target.onViewClicked. unbind reverses all of
 * this exactly once.
 */
package com.jalrilix.storyview.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View btnDownloadView;

  private View btnSearchView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'topPanel'", RelativeLayout.class);
    target.story_list = Utils.findRequiredViewAsType(source, R.id.story_list, "field 'story_list'", ListView.class);
    target.tvNoStories = Utils.findRequiredViewAsType(source, R.id.tvNoStories, "field 'tvNoStories'", CustomTextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CoordinatorLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    // These two buttons have no field on MainActivity, so the binding keeps the view itself, only
    // to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onViewClicked'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    btnSearchView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topPanel = null;
    target.story_list = null;
    target.tvNoStories = null;
    target.parentPanel = null;
    target.mainLayout = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    this.target = null;
  }
}
