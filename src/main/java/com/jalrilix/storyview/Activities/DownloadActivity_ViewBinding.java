/*
 * Connects a DownloadActivity's view fields and click handling to its inflated layout, in the form
 * ButterKnife generates. The constructor finds each view by id in source, assigns eight of them to
 * fields on the target and attaches a debouncing click listener to ten views. All ten listeners
 * call the same target.onViewClicked, which must tell the views apart by id. The binding keeps its
 * own reference to each clicked view so that unbind can detach the listeners and null every field
 * it set, and unbind may be called only once.
 */
package com.jalrilix.storyview.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.UI.ExpandableHeightListView;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared, which is what makes a
   * second unbind call fail.
   */
  protected T target;

  /**
   * References to the views that received click listeners, kept only so unbind can remove those
   * listeners. Most of these views are not exposed as fields on the target.
   */
  private View rateUsView;

  private View btnAppsView;

  private View btnBackView;

  private View btnLogoutView;

  private View tvRewardView;

  private View tvBuyView;

  private View downloadBuyView;

  private View removeAdsView;

  private View restoreView;

  private View btnVideoView;

  public DownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted text only names the field in that error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CoordinatorLayout.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profilePic'", CircleImageView.class);
    target.layoutBuyDetails = Utils.findRequiredViewAsType(source, R.id.layoutBuyDetails, "field 'layoutBuyDetails'", LinearLayout.class);
    // rateUs is both a field and a click target, so it is found once, cast for the field, and the
    // same view gets the listener. The other nine click views are looked up without casting
    // because only their listener is needed.
    view = Utils.findRequiredView(source, R.id.rateUs, "field 'rateUs' and method 'onViewClicked'");
    target.rateUs = Utils.castView(view, R.id.rateUs, "field 'rateUs'", CustomTextView.class);
    rateUsView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // double tap on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvApps = Utils.findRequiredViewAsType(source, R.id.lvApps, "field 'lvApps'", ExpandableHeightListView.class);
    target.layoutReward = Utils.findRequiredViewAsType(source, R.id.layoutReward, "field 'layoutReward'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.btnApps, "method 'onViewClicked'");
    btnAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReward, "method 'onViewClicked'");
    tvRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "method 'onViewClicked'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_buy, "method 'onViewClicked'");
    downloadBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_ads, "method 'onViewClicked'");
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore, "method 'onViewClicked'");
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the ten click bindings. Handling another view here needs a new field, a lookup with
    // a listener, and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.btnVideo, "method 'onViewClicked'");
    btnVideoView = view;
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

    // Nulling the target's view fields drops its references to the layout, so the activity no
    // longer holds its view hierarchy through these fields.
    target.mainLayout = null;
    target.parentPanel = null;
    target.profilePic = null;
    target.layoutBuyDetails = null;
    target.rateUs = null;
    target.lvApps = null;
    target.layoutReward = null;
    target.adView = null;

    // Each listener object captures target, so removing it keeps the views from holding the
    // activity after unbinding.
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    btnAppsView.setOnClickListener(null);
    btnAppsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    tvRewardView.setOnClickListener(null);
    tvRewardView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    downloadBuyView.setOnClickListener(null);
    downloadBuyView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;

    // Cleared last, which arms the guard at the top of unbind.
    this.target = null;
  }
}
