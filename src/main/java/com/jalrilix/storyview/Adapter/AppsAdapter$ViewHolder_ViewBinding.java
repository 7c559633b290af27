/*
 * Fills an AppsAdapter.ViewHolder's image, app name and panel fields from a row view, throwing if
 * any of them is absent or of the wrong type. unbind nulls them again and throws if called twice.
 */
package com.jalrilix.storyview.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;

public class AppsAdapter$ViewHolder_ViewBinding<T extends AppsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AppsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvAppName = null;
    target.parentPanel = null;

    this.target = null;
  }
}
