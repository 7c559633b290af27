package com.jalrilix.storyview.Dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomTextView;

public class CustomAlertDialog_ViewBinding<T extends CustomAlertDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnConfirmView;

  public CustomAlertDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.errimg = Utils.findRequiredViewAsType(source, R.id.errimg, "field 'errimg'", ImageView.class);
    target.tvAlertTitle = Utils.findRequiredViewAsType(source, R.id.tvAlertTitle, "field 'tvAlertTitle'", CustomTextView.class);
    target.tvAlertMsg = Utils.findRequiredViewAsType(source, R.id.tvAlertMsg, "field 'tvAlertMsg'", CustomTextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomTextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.verticalSeprator = Utils.findRequiredView(source, R.id.verticalSeprator, "field 'verticalSeprator'");
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", CustomTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogCard = Utils.findRequiredViewAsType(source, R.id.dialogCard, "field 'dialogCard'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errimg = null;
    target.tvAlertTitle = null;
    target.tvAlertMsg = null;
    target.view = null;
    target.btnCancel = null;
    target.verticalSeprator = null;
    target.btnConfirm = null;
    target.dialogCard = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
