/*
 * Binds the single keyword text view of a SearchHistoryAdapter.ViewHolder from a row view and
 * clears it in unbind. A second unbind throws IllegalStateException, because target is null by
 * then.
 */
package com.jalrilix.storyview.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomTextView;

public class SearchHistoryAdapter$ViewHolder_ViewBinding<T extends SearchHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this view or if it is not a CustomTextView.
    target.tvSearchKeyword = Utils.findRequiredViewAsType(source, R.id.tvSearchKeyword, "field 'tvSearchKeyword'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearchKeyword = null;

    this.target = null;
  }
}
