/*
 * Binds the store detail screen's views to the fields of NewStoreDetailActivity and routes eight
 * clickable views to its handler methods. The constructor looks up every view by id in a root
 * view, stores each view in its activity field, and keeps each clickable view in a private field
 * as well. It also reads one color into the activity. unbind reverses all of this: it clears the
 * activity's fields, then removes each stored click listener. After one unbind, the object cannot
 * be used again.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyritro.mihuatouplus.R;

public class NewStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NewStoreDetailActivity target;

  /**
   * Each clickable view is also kept in a private field so that unbind can detach its listener.
   * Back, share, all-comment and the address row have only this reference, because no activity
   * field holds them.
   */
  private View collectView;

  private View phoneView;

  private View storyView;

  private View rechargeView;

  private View backView;

  private View shareView;

  private View allCommentView;

  private View addressRowView;

  @UiThread
  public NewStoreDetailActivity_ViewBinding(NewStoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set and must contain every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewStoreDetailActivity_ViewBinding(final NewStoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // One lookup serves three uses: the activity field, the listener and the private reference
    // kept for unbind. The quoted text names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.colloect_button, "field 'collectButton' and method 'collectOrNot'");
    target.collectButton = Utils.castView(view, R.id.colloect_button, "field 'collectButton'", ImageView.class);
    collectView = view;
    // The debouncing listener ignores a click that arrives straight after an accepted one, so a
    // quick double tap calls collectOrNot once, not twice. The anonymous listener captures target,
    // which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectOrNot();
      }
    });
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.storeAddressView = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_phone, "field 'storePhoneView' and method 'openPhonePannel'");
    target.storePhoneView = Utils.castView(view, R.id.store_phone, "field 'storePhoneView'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhonePannel();
      }
    });
    target.hairdresserListView = Utils.findRequiredViewAsType(source, R.id.hairdresser_list, "field 'hairdresserListView'", RecyclerView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.store_description, "field 'descriptionView'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.store_tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.storeIntroduceView = Utils.findRequiredViewAsType(source, R.id.store_introduce, "field 'storeIntroduceView'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_area, "field 'commentLayout'", ViewGroup.class);
    target.discountBadgeView = Utils.findRequiredViewAsType(source, R.id.discount_badge, "field 'discountBadgeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_story_url, "field 'storyLinkView' and method 'goToStory'");
    // storyLinkView is stored as a plain View with no cast, so any view type with this id is
    // accepted. The same holds for rechargeView below.
    target.storyLinkView = view;
    storyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_card_recharge, "field 'rechargeView' and method 'goToVipCardRecharge'");
    target.rechargeView = view;
    // This private rechargeView is the binding's own reference for unbind. It is separate from
    // target.rechargeView, which was assigned on the line above.
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVipCardRecharge();
      }
    });
    target.vipCardTitleView = Utils.findRequiredViewAsType(source, R.id.vip_card_title, "field 'vipCardTitleView'", TextView.class);
    // Bound only to a method. The view reaches the activity solely through the back() callback.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_comment, "method 'goToAllComment'");
    allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAllComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.sotre_address_row, "method 'goToStoreAddress'");
    addressRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStoreAddress();
      }
    });
    // The color comes from the context of the root view. It is resolved once here as an int, so a
    // later theme or configuration change does not update MAIN_GREEN.
    Context context = source.getContext();
    target.MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreDetailActivity target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, this binding
    // counts as spent.
    this.target = null;

    target.titleBar = null;
    target.collectButton = null;
    target.convenientBanner = null;
    target.storeAddressView = null;
    target.storePhoneView = null;
    target.hairdresserListView = null;
    target.storeNameView = null;
    target.badgeView = null;
    target.descriptionView = null;
    target.tagLayout = null;
    target.storeIntroduceView = null;
    target.commentLayout = null;
    target.discountBadgeView = null;
    target.storyLinkView = null;
    target.rechargeView = null;
    target.vipCardTitleView = null;

    // Removing each listener drops the view's link to the listener, and through it to the
    // activity. The private reference is then released, so neither the views nor the binding keep
    // the activity alive.
    collectView.setOnClickListener(null);
    collectView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    storyView.setOnClickListener(null);
    storyView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    allCommentView.setOnClickListener(null);
    allCommentView = null;
    addressRowView.setOnClickListener(null);
    addressRowView = null;
  }
}
