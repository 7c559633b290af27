/*
 * Binds UserStoriesActivity's six required views by id into the target's fields and sends btnBack
 * clicks to onViewClicked. unbind nulls every field, detaches the click listener and can only run
 * once.
 */
package com.jalrilix.storyview.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomBoldTextView;

public class UserStoriesActivity_ViewBinding<T extends UserStoriesActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  public UserStoriesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws while binding, with the given description
    // in the message.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", CustomBoldTextView.class);
    // btnBack is looked up as a plain View first, so the same object can be cast for the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    target.lvUserStories = Utils.findRequiredViewAsType(source, R.id.lvUserStories, "field 'lvUserStories'", ListView.class);
    target.tvNoStories = Utils.findRequiredViewAsType(source, R.id.tvNoStories, "field 'tvNoStories'", CustomBoldTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsername = null;
    target.btnBack = null;
    target.ivProfilePic = null;
    target.lvUserStories = null;
    target.tvNoStories = null;
    target.mainLayout = null;

    // Clearing the listener releases the anonymous class's hold on target, so the activity can be
    // collected.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
