/*
 * Binds EditSexActivity's title text, save button and the female and male option layouts from the
 * source view into the activity's fields. It routes clicks on save, back and both options to
 * saveSex, back and chooseSex. The clicked views are kept so unbind can remove their listeners;
 * unbind also nulls the activity's fields and can run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class EditSexActivity_ViewBinding implements Unbinder {
  private EditSexActivity target;

  private View saveButtonView;

  private View femaleBtnView;

  private View maleBtnView;

  private View backArrowView;

  @UiThread
  public EditSexActivity_ViewBinding(EditSexActivity target) {
    // With no explicit source the search covers the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSexActivity_ViewBinding(final EditSexActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'saveButton' and method 'saveSex'");
    target.saveButton = Utils.castView(view, R.id.title_bar_right_text, "field 'saveButton'", TextView.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSex();
      }
    });
    // The female layout is both a field and a click target, so one lookup feeds the field, the
    // listener and femaleBtnView.
    view = Utils.findRequiredView(source, R.id.female_btn, "field 'femaleLayout' and method 'chooseSex'");
    target.femaleLayout = Utils.castView(view, R.id.female_btn, "field 'femaleLayout'", ViewGroup.class);
    femaleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ViewGroup for chooseSex, which tells the options apart by
        // this view's id.
        target.chooseSex(Utils.castParam(p0, "doClick", 0, "chooseSex", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.male_btn, "field 'maleLayout' and method 'chooseSex'");
    target.maleLayout = Utils.castView(view, R.id.male_btn, "field 'maleLayout'", ViewGroup.class);
    maleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same listener body as the female option; each option passes its own view, so chooseSex
        // can tell them apart by id.
        target.chooseSex(Utils.castParam(p0, "doClick", 0, "chooseSex", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind throw rather than dereference views
    // that are already cleared.
    this.target = null;

    target.titleBarView = null;
    target.saveButton = null;
    target.femaleLayout = null;
    target.maleLayout = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    femaleBtnView.setOnClickListener(null);
    femaleBtnView = null;
    maleBtnView.setOnClickListener(null);
    maleBtnView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
