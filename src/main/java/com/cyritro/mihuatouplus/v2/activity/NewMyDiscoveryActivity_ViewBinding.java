/*
 * Connects NewMyDiscoveryActivity's view fields and click methods to a view tree, and undoes that
 * on unbind. The constructor finds each required view by id, casts it and stores it on the target.
 * For the four clickable views it also keeps the view in its own field and sets a
 * DebouncingOnClickListener that forwards to the activity method. unbind nulls the target fields,
 * removes those listeners and can succeed only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewMyDiscoveryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private NewMyDiscoveryActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131231122;

  private View view2131230777;

  private View view2131230908;

  private View view2131230964;

  @UiThread
  public NewMyDiscoveryActivity_ViewBinding(NewMyDiscoveryActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyDiscoveryActivity_ViewBinding(final NewMyDiscoveryActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // member_avatar is both a field and a click target, so it is found once as a View, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.member_avatar, "field 'avatarView' and method 'browseAvatarImage'");
    target.avatarView = Utils.castView(view, R.id.member_avatar, "field 'avatarView'", ImageView.class);
    view2131231122 = view;
    // The debouncing listener filters repeated clicks before doClick forwards the view to
    // browseAvatarImage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseAvatarImage(p0);
      }
    });
    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberNameView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // back_arrow, create_feed_button and feed_message are bound only for clicks and have no field
    // on the target.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_feed_button, "method 'goToCreateFeed'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCreateFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_message, "method 'goToFeedMessage'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFeedMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyDiscoveryActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.titleBar = null;
    target.avatarView = null;
    target.memberNameView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes' hold on the activity while the views may
    // still exist.
    view2131231122.setOnClickListener(null);
    view2131231122 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
