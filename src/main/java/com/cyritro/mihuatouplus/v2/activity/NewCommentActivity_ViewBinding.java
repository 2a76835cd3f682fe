/*
 * Connects the views in NewCommentActivity's layout to its fields, and its clicks to its methods,
 * using ButterKnife. The constructor looks up fourteen views by id and type. It attaches debounced
 * click listeners for back, the anonymous toggle and confirm, and resolves three colours from the
 * source view's context. unbind nulls the same view fields and detaches the listeners, after which
 * this object cannot be unbound again.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * was already called.
   */
  private NewCommentActivity target;

  /**
   * The three click-target views are kept only so unbind can remove their listeners, because the
   * activity has no fields for them.
   */
  private View backArrowView;

  private View anonymousRadioLayoutView;

  private View confirmButtonView;

  @UiThread
  public NewCommentActivity_ViewBinding(NewCommentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentActivity_ViewBinding(final NewCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the member in that error message.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'avatarView'", ImageView.class);
    target.hairdresserNameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'hairdresserNameView'", TextView.class);
    target.hairdresserTitleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'hairdresserTitleView'", TextView.class);
    target.hairdresserStarLayout = Utils.findRequiredViewAsType(source, R.id.hairdresser_star_layout, "field 'hairdresserStarLayout'", ViewGroup.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.storeTiaraLayout = Utils.findRequiredViewAsType(source, R.id.store_tiara_layout, "field 'storeTiaraLayout'", ViewGroup.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", ViewGroup.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInputView'", EditText.class);
    target.wordCountView = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCountView'", TextView.class);
    target.commentImageLayout = Utils.findRequiredViewAsType(source, R.id.comment_image_layout, "field 'commentImageLayout'", ViewGroup.class);
    target.hasScoreView = Utils.findRequiredViewAsType(source, R.id.has_score, "field 'hasScoreView'", TextView.class);
    target.restScoreView = Utils.findRequiredViewAsType(source, R.id.rest_score, "field 'restScoreView'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.anonymousRadioView = Utils.findRequiredViewAsType(source, R.id.anonymous_radio, "field 'anonymousRadioView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // Each debounced listener ignores the clicked view and calls the matching no-argument handler
    // on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_radio_layout, "method 'clickAnonymousRadio'");
    anonymousRadioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnonymousRadio();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirmCommit'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCommit();
      }
    });
    // The colours are resolved once from the source view's context; unbind leaves these int fields
    // as they are.
    Context context = source.getContext();
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
    target.COLOR_TEXT_LIGHT_GRAY = ContextCompat.getColor(context, R.color.textLightGray);
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the target was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.hairdresserNameView = null;
    target.hairdresserTitleView = null;
    target.hairdresserStarLayout = null;
    target.storeNameView = null;
    target.storeTiaraLayout = null;
    target.tagLayout = null;
    target.commentInputView = null;
    target.wordCountView = null;
    target.commentImageLayout = null;
    target.hasScoreView = null;
    target.restScoreView = null;
    target.titleBar = null;
    target.anonymousRadioView = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // callbacks into the activity.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    anonymousRadioLayoutView.setOnClickListener(null);
    anonymousRadioLayoutView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
