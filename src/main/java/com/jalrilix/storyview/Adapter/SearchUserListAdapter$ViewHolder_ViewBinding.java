/*
 * Binds the profile picture and four text views of a SearchUserListAdapter.ViewHolder from a
 * search result row, and nulls them in unbind. Each lookup throws if the view is missing or has
 * the wrong type. unbind throws IllegalStateException when called after the bindings were already
 * cleared.
 */
package com.jalrilix.storyview.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomTextView;

public class SearchUserListAdapter$ViewHolder_ViewBinding<T extends SearchUserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchUserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", CircleImageView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", CustomTextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", CustomTextView.class);
    target.tvSocialContext = Utils.findRequiredViewAsType(source, R.id.tvSocialContext, "field 'tvSocialContext'", CustomTextView.class);
    target.tvByLine = Utils.findRequiredViewAsType(source, R.id.tvByLine, "field 'tvByLine'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProfilePic = null;
    target.tvFullname = null;
    target.tvUsername = null;
    target.tvSocialContext = null;
    target.tvByLine = null;

    // target is cleared last, which makes it the marker that the guard above checks on a repeated
    // call.
    this.target = null;
  }
}
