/*
 * Wires a profile screen's views to NewProfileActivity: the two-argument constructor looks up five
 * display views by id and stores them on the activity, then gives seven clickable views debounced
 * listeners that each call one activity method. The one-argument constructor searches the
 * activity's whole window for these views. The clickable views are kept in fields so that unbind
 * can detach their listeners and clear every reference. Unbind may run only once, after
 * construction.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is how a second unbind call is detected.
   */
  private NewProfileActivity target;

  /**
   * This and the other view fields exist only so unbind can remove their click listeners.
   */
  private View backArrowView;

  private View weixinRowView;

  private View logoutButtonView;

  private View avatarUploadButtonView;

  private View nameRowView;

  private View sexRowView;

  private View phoneRowView;

  @UiThread
  public NewProfileActivity_ViewBinding(NewProfileActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewProfileActivity_ViewBinding(final NewProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type, so the layout must hold all five views.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'nameView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.member_sex, "field 'sexView'", TextView.class);
    target.wxbindView = Utils.findRequiredViewAsType(source, R.id.weixin_bind, "field 'wxbindView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.member_phone, "field 'phoneView'", TextView.class);
    // The description names the handler method so a missing view can be traced to the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // The debouncing listener drops a rapid repeat tap, so back() is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_row, "method 'bindWeixin'");
    weixinRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'logout'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_upload_button, "method 'chooseAvatar'");
    avatarUploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_row, "method 'goToEditName'");
    nameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_row, "method 'goToEditSex'");
    sexRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToEditSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_row, "method 'bindPhone'");
    phoneRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProfileActivity target = this.target;
    // Reading and clearing target first makes a second call throw here instead of failing on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.sexView = null;
    target.wxbindView = null;
    target.phoneView = null;

    // Each listener captures the final target parameter, so removing it keeps a view that outlives
    // this binding from holding the activity.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    weixinRowView.setOnClickListener(null);
    weixinRowView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    avatarUploadButtonView.setOnClickListener(null);
    avatarUploadButtonView = null;
    nameRowView.setOnClickListener(null);
    nameRowView = null;
    sexRowView.setOnClickListener(null);
    sexRowView = null;
    phoneRowView.setOnClickListener(null);
    phoneRowView = null;
  }
}
