/*
 * Looks up the hairdresser detail header's thirteen views in a given source view, stores them in
 * the holder's fields, and clears them again on unbind. Eleven lookups go through
 * findRequiredViewAsType, which checks both presence and type. storyLinkView and vipCardEntry use
 * findRequiredView, which only checks that the view exists, so they stay plain View.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class HairdresserDetailActivity$HairdresserDetailViewHolder_ViewBinding implements Unbinder {
  private HairdresserDetailActivity.HairdresserDetailViewHolder target;

  @UiThread
  public HairdresserDetailActivity$HairdresserDetailViewHolder_ViewBinding(
      HairdresserDetailActivity.HairdresserDetailViewHolder target, View source) {
    // The target is kept so unbind can later null every field set here; a second unbind finds it
    // null and throws.
    this.target = target;

    // A missing id or a mismatched type makes any of these lookups throw with the quoted field
    // name, so the item layout must contain all thirteen ids.
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabbar'", ViewGroup.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
    target.introduceView = Utils.findRequiredViewAsType(source, R.id.hairdresser_introduce, "field 'introduceView'", TextView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.hairdresser_descrition, "field 'descriptionView'", TextView.class);
    target.storyLinkView = Utils.findRequiredView(source, R.id.hairdresser_story_url, "field 'storyLinkView'");
    target.vipCardEntry = Utils.findRequiredView(source, R.id.vip_card_recharge, "field 'vipCardEntry'");
    target.vipCardTitleView = Utils.findRequiredViewAsType(source, R.id.vip_card_title, "field 'vipCardTitleView'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", ViewGroup.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.hairdresser_address, "field 'addressView'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", ViewGroup.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.hairdresser_phone, "field 'phoneView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserDetailActivity.HairdresserDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated unbind hits the check above instead
    // of running the cleanup again.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added there must also be added
    // here, or the holder keeps the old view.
    target.tabbar = null;
    target.nameView = null;
    target.titleView = null;
    target.introduceView = null;
    target.storeNameView = null;
    target.descriptionView = null;
    target.storyLinkView = null;
    target.vipCardEntry = null;
    target.vipCardTitleView = null;
    target.addressLayout = null;
    target.addressView = null;
    target.phoneLayout = null;
    target.phoneView = null;
  }
}
