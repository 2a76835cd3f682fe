/*
 * Connects a NewMineFragment to its inflated layout. The constructor looks up each required view
 * by resource id, stores it in the fragment's fields and attaches click listeners that forward to
 * fragment methods, and unbind reverses all of that. Views that carry a listener are also kept in
 * private fields here, because unbind must reach them to detach the listener after the fragment's
 * own fields are cleared. Some of them, such as the settings and menu entries, are never stored on
 * the fragment at all. The constructor must run before any bound field is read, and unbind may run
 * only once per instance.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this instance fills; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private NewMineFragment target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener; they
   * are written in the constructor and read nowhere but unbind.
   */
  private View noLoginLayoutView;

  private View memberAvatarView;

  private View vipCardPackageView;

  private View currentVersionView;

  private View noLoginSettingsView;

  private View settingsView;

  private View menuDuibaView;

  private View menuLiveView;

  private View menuShareView;

  private View menuInviteView;

  private View myDiscoveryView;

  private View menuCouponView;

  private View menuCollectionView;

  private View menuWalletView;

  private View menuServicePhoneView;

  private View orderListDoneView;

  private View orderListNoPayView;

  private View orderListNoConsumeView;

  private View orderListNoCommentView;

  private View orderListRefundView;

  /**
   * Runs on the UI thread with the root view of the fragment layout. A missing id, or a view of
   * the wrong class, makes the lookup throw, and the quoted text passed with each lookup names the
   * field or method in that error. Lookups run in the order written, so a failure partway leaves
   * the earlier fields already set.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each handle field is
    // assigned before the next lookup overwrites this local.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.noLoginAvatarLayout = Utils.findRequiredViewAsType(source, R.id.no_login_avatar_bg, "field 'noLoginAvatarLayout'", ViewGroup.class);
    // Looked up once as a plain View so the same object can be cast for the field, kept for unbind
    // and given a listener; the cast fails if the view is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.no_login_layout, "field 'noLoginLayout' and method 'goToChooseLogin'");
    target.noLoginLayout = Utils.castView(view, R.id.no_login_layout, "field 'noLoginLayout'", ViewGroup.class);
    noLoginLayoutView = view;
    // The debouncing listener drops a click that arrives before the previous click is re-enabled
    // on the next main-thread pass, so a quick double tap calls goToChooseLogin once. Its enabled
    // flag is shared by all such listeners, so a tap on another bound view in that window is
    // dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToChooseLogin();
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.member_avatar, "field 'avatarView' and method 'showAvatar'");
    target.avatarView = Utils.castView(view, R.id.member_avatar, "field 'avatarView'", ImageView.class);
    memberAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showAvatar receives the clicked view itself, unlike goToChooseLogin, which takes no
        // argument.
        target.showAvatar(p0);
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'nameView'", TextView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.member_level, "field 'levelView'", ImageView.class);
    target.noPayDotView = Utils.findRequiredViewAsType(source, R.id.order_no_pay_dot, "field 'noPayDotView'", TextView.class);
    target.noConsumeDot = Utils.findRequiredViewAsType(source, R.id.order_no_consume_dot, "field 'noConsumeDot'", TextView.class);
    target.noCommentDot = Utils.findRequiredViewAsType(source, R.id.order_no_comment_dot, "field 'noCommentDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_card_package, "field 'vipCardEntry' and method 'goToCardPackage'");
    // Stored as a plain View with no cast, so any view class at this id is accepted.
    target.vipCardEntry = view;
    vipCardPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCardPackage();
      }
    });
    target.vipCardPackageDescView = Utils.findRequiredViewAsType(source, R.id.vip_card_package_desc, "field 'vipCardPackageDescView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.menu_duiba_score, "field 'scoreTextView'", TextView.class);
    target.liveTextView = Utils.findRequiredViewAsType(source, R.id.menu_live_text, "field 'liveTextView'", TextView.class);
    target.couponTextView = Utils.findRequiredViewAsType(source, R.id.menu_coupon_text, "field 'couponTextView'", TextView.class);
    // Also stored without a cast, so the layout may use any view class for this id.
    target.myDiscoveryDotView = Utils.findRequiredView(source, R.id.dot_my_discovery, "field 'myDiscoveryDotView'");
    target.feedTextView = Utils.findRequiredViewAsType(source, R.id.my_feed_title, "field 'feedTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.current_version, "field 'versionTextView' and method 'checkUpdate'");
    target.versionTextView = Utils.castView(view, R.id.current_version, "field 'versionTextView'", TextView.class);
    currentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    // Bound only for its click: the fragment gets no field for this view, so the handle field here
    // is the sole reference kept to it.
    view = Utils.findRequiredView(source, R.id.no_login_settings, "method 'goToSettingWithoutLogin'");
    noLoginSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSettingWithoutLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'goToSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSettings();
      }
    });
    // The eight entries from menu_duiba through menu_wallet all call clickMenu with the clicked
    // view, so clickMenu must tell them apart by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.menu_duiba, "method 'clickMenu'");
    menuDuibaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_live, "method 'clickMenu'");
    menuLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'clickMenu'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_invite, "method 'clickMenu'");
    menuInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_discovery, "method 'clickMenu'");
    myDiscoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_coupon, "method 'clickMenu'");
    menuCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_collection, "method 'clickMenu'");
    menuCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_wallet, "method 'clickMenu'");
    menuWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    // Unlike the menu entries around it, this one calls a method that takes no view.
    view = Utils.findRequiredView(source, R.id.menu_service_phone, "method 'callServicePhone'");
    menuServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callServicePhone();
      }
    });
    // The five order-list entries share goToOrderList in the same way, passing the clicked view,
    // so that method must tell the five apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.order_list_done, "method 'goToOrderList'");
    orderListDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_no_pay, "method 'goToOrderList'");
    orderListNoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_no_consume, "method 'goToOrderList'");
    orderListNoConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_no_comment, "method 'goToOrderList'");
    orderListNoCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_refund, "method 'goToOrderList'");
    orderListRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderList(p0);
      }
    });
    // Resolved once here from the layout's context. Since it is an int, unbind leaves it set.
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(source.getContext(), R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    // A second call finds target already null and throws, rather than dereferencing the handle
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding no longer holds the fragment even if a later
    // line throws.
    this.target = null;

    // Drops the fragment's references to the views so the old layout is not kept alive through the
    // fragment instance.
    target.refreshLayout = null;
    target.noLoginAvatarLayout = null;
    target.noLoginLayout = null;
    target.loginLayout = null;
    target.avatarView = null;
    target.nameView = null;
    target.levelView = null;
    target.noPayDotView = null;
    target.noConsumeDot = null;
    target.noCommentDot = null;
    target.vipCardEntry = null;
    target.vipCardPackageDescView = null;
    target.scoreTextView = null;
    target.liveTextView = null;
    target.couponTextView = null;
    target.myDiscoveryDotView = null;
    target.feedTextView = null;
    target.versionTextView = null;

    // Listeners are removed before the handles are nulled because each anonymous listener captures
    // the fragment, and leaving one attached would keep the fragment reachable from the view tree.
    noLoginLayoutView.setOnClickListener(null);
    noLoginLayoutView = null;
    memberAvatarView.setOnClickListener(null);
    memberAvatarView = null;
    vipCardPackageView.setOnClickListener(null);
    vipCardPackageView = null;
    currentVersionView.setOnClickListener(null);
    currentVersionView = null;
    noLoginSettingsView.setOnClickListener(null);
    noLoginSettingsView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    menuDuibaView.setOnClickListener(null);
    menuDuibaView = null;
    menuLiveView.setOnClickListener(null);
    menuLiveView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuInviteView.setOnClickListener(null);
    menuInviteView = null;
    myDiscoveryView.setOnClickListener(null);
    myDiscoveryView = null;
    menuCouponView.setOnClickListener(null);
    menuCouponView = null;
    menuCollectionView.setOnClickListener(null);
    menuCollectionView = null;
    menuWalletView.setOnClickListener(null);
    menuWalletView = null;
    menuServicePhoneView.setOnClickListener(null);
    menuServicePhoneView = null;
    orderListDoneView.setOnClickListener(null);
    orderListDoneView = null;
    orderListNoPayView.setOnClickListener(null);
    orderListNoPayView = null;
    orderListNoConsumeView.setOnClickListener(null);
    orderListNoConsumeView = null;
    orderListNoCommentView.setOnClickListener(null);
    orderListNoCommentView = null;
    orderListRefundView.setOnClickListener(null);
    orderListRefundView = null;
  }
}
