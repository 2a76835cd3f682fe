/*
 * Binds the views of a NewHomeFragment layout onto the fragment's fields, wires three of them to
 * click handlers, and undoes all of it on unbind. The constructor looks up each view by id under
 * the given source view and casts it to the field's declared type. The city name, search and
 * message views also get DebouncingOnClickListener instances that forward to changeCity, search
 * and clickMessageCenter. Those three views are kept in fields of this binding so that unbind can
 * detach their listeners after nulling the fragment's fields.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where a null value marks the binding as already
   * released.
   */
  private NewHomeFragment target;

  /**
   * Held only so unbind can remove the click listener; the same view object is also stored in
   * target.cityNameView, and the next two fields play the same role for the search and message
   * views.
   */
  private View cityNameButtonView;

  private View searchButtonView;

  private View messageButtonView;

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent, and the description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.city_name, "field 'cityNameView' and method 'changeCity'");
    target.cityNameView = Utils.castView(view, R.id.city_name, "field 'cityNameView'", TextView.class);
    cityNameButtonView = view;
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // rapid double tap calls changeCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'search'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", ImageView.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_button, "field 'messageButton' and method 'clickMessageCenter'");
    target.messageButton = Utils.castView(view, R.id.message_button, "field 'messageButton'", ImageView.class);
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessageCenter();
      }
    });
    // messageDot keeps the plain View type, so no cast is needed; the next three lookups use
    // findRequiredViewAsType to find and cast in one call.
    target.messageDot = Utils.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.homeBodyView = Utils.findRequiredViewAsType(source, R.id.home_body, "field 'homeBodyView'", ListView.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_check_in, "field 'bubbleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second call to unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameView = null;
    target.searchButton = null;
    target.messageButton = null;
    target.messageDot = null;
    target.refreshLayout = null;
    target.homeBodyView = null;
    target.bubbleView = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    cityNameButtonView.setOnClickListener(null);
    cityNameButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
  }
}
