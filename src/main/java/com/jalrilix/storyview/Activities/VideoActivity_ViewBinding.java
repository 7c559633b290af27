/*
 * Wires VideoActivity's views and click handling. The constructor finds the video view and both
 * buttons in the source view and stores them in the activity's fields. It also routes clicks on
 * either button to onViewClicked through a debouncing listener. unbind reverses all of this and
 * may run only once; a second call throws IllegalStateException.
 */
package com.jalrilix.storyview.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  private View closebtnView;

  private View downloadbtnView;

  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.closebtn, "field 'closebtn' and method 'onViewClicked'");
    target.closebtn = Utils.castView(view, R.id.closebtn, "field 'closebtn'", ImageView.class);
    // The button view is kept here so that unbind can detach its listener after the target's
    // fields are cleared.
    closebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadbtn, "field 'downloadbtn' and method 'onViewClicked'");
    target.downloadbtn = Utils.castView(view, R.id.downloadbtn, "field 'downloadbtn'", ImageView.class);
    downloadbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails fast instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.closebtn = null;
    target.downloadbtn = null;

    closebtnView.setOnClickListener(null);
    closebtnView = null;
    downloadbtnView.setOnClickListener(null);
    downloadbtnView = null;

    this.target = null;
  }
}
