/*
 * Connects the ten view fields of MyVipCardDetailActivity to views found by id, and routes taps on
 * the back arrow, bill-flow, recharge and store views to the matching methods. The constructor
 * does all lookups at once, so any missing view fails the binding right away. unbind then nulls
 * the fields and removes the four listeners, after which the binding cannot be used again.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MyVipCardDetailActivity_ViewBinding implements Unbinder {
  private MyVipCardDetailActivity target;
  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View backArrowView;
  private View billFlowView;
  private View rechargeView;
  private View storeView;

  @UiThread
  public MyVipCardDetailActivity_ViewBinding(MyVipCardDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipCardDetailActivity_ViewBinding(final MyVipCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is missing under
    // source or the view is of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.memberAvatarView = Utils.findRequiredViewAsType(source, R.id.vip_member_avatar, "field 'memberAvatarView'", CircleImageView.class);
    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.vip_member_name, "field 'memberNameView'", TextView.class);
    target.storeImageView = Utils.findRequiredViewAsType(source, R.id.vip_store_image, "field 'storeImageView'", ImageView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.vip_store_name, "field 'storeNameView'", TextView.class);
    target.cardNoView = Utils.findRequiredViewAsType(source, R.id.vip_card_no, "field 'cardNoView'", TextView.class);
    target.cardTimeView = Utils.findRequiredViewAsType(source, R.id.vip_card_time, "field 'cardTimeView'", TextView.class);
    target.cardMoneyView = Utils.findRequiredViewAsType(source, R.id.vip_card_money, "field 'cardMoneyView'", TextView.class);
    target.privilegeImageView = Utils.findRequiredViewAsType(source, R.id.vip_privilege_image, "field 'privilegeImageView'", ImageView.class);
    target.ruleImageView = Utils.findRequiredViewAsType(source, R.id.vip_rule_image, "field 'ruleImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // view until a re-enable posted to the main thread has run, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_bill_flow, "method 'goToBillFlow'");
    billFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBillFlow();
      }
    });
    // goToRecharge checks storeId itself, so taps before the details load reach it and do nothing.
    view = Utils.findRequiredView(source, R.id.vip_recharge, "method 'goToRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_store, "method 'goToStore'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipCardDetailActivity target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.memberAvatarView = null;
    target.memberNameView = null;
    target.storeImageView = null;
    target.storeNameView = null;
    target.cardNoView = null;
    target.cardTimeView = null;
    target.cardMoneyView = null;
    target.privilegeImageView = null;
    target.ruleImageView = null;

    // Every view kept above needs this; a view left with its listener would still reach the
    // activity after unbind.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    billFlowView.setOnClickListener(null);
    billFlowView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
