package com.jalrilix.storyview.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.TouchImageView;

public class ImageDialog_ViewBinding<T extends ImageDialog> implements Unbinder {
  protected T target;

  public ImageDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", TouchImageView.class);
    target.popuplayout = Utils.findRequiredViewAsType(source, R.id.popuplayout, "field 'popuplayout'", RelativeLayout.class);
    target.closebtn = Utils.findRequiredViewAsType(source, R.id.closebtn, "field 'closebtn'", ImageView.class);
    target.downloadbtn = Utils.findRequiredViewAsType(source, R.id.downloadbtn, "field 'downloadbtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.popuplayout = null;
    target.closebtn = null;
    target.downloadbtn = null;

    this.target = null;
  }
}
