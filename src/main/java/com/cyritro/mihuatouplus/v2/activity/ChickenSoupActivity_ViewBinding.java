/*
 * Connects the activity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id under the given root, casts it to the field's type
 * and assigns it. It also wires the cancel and screenshot buttons to goToNextActivity and save
 * through debouncing listeners. The one-argument form uses the window's decor view as that root.
 * unbind reverses the work, clearing every field and both listeners, and a second call throws.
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

public class ChickenSoupActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private ChickenSoupActivity target;

    /**
     * Kept so that unbind can detach the click listeners after the target's fields are cleared.
     */
    private View cancelButtonView;
    private View screenShotButtonView;

    @UiThread
    public ChickenSoupActivity_ViewBinding(ChickenSoupActivity target) {
        // The decor view is the activity's whole window, so every id in the layout set by
        // setContentView can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChickenSoupActivity_ViewBinding(final ChickenSoupActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type, naming the field in the
        // message.
        target.chickenSoupImageView = Utils.findRequiredViewAsType(source, R.id.chicken_soup_image, "field 'chickenSoupImageView'", ImageView.class);
        target.hairdresserAvatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'hairdresserAvatarView'", ImageView.class);
        target.hairdresserNameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'hairdresserNameView'", TextView.class);
        target.hairdresserTitleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'hairdresserTitleView'", TextView.class);
        target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.booking_phone, "field 'phoneView'", TextView.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'addressView'", TextView.class);
        target.bookingDateView = Utils.findRequiredViewAsType(source, R.id.booking_date, "field 'bookingDateView'", TextView.class);
        // A single lookup serves both the field and the click binding for this id.
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'goToNextActivity'");
        target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        cancelButtonView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap does not run goToNextActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNextActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.screen_shot_button, "field 'screenShotButton' and method 'save'");
        target.screenShotButton = Utils.castView(view, R.id.screen_shot_button, "field 'screenShotButton'", TextView.class);
        screenShotButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        // Kept as a plain View with no cast, because the activity only needs its drawing cache.
        target.chickenSoup = Utils.findRequiredView(source, R.id.chicken_soup, "field 'chickenSoup'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChickenSoupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chickenSoupImageView = null;
        target.hairdresserAvatarView = null;
        target.hairdresserNameView = null;
        target.hairdresserTitleView = null;
        target.storeNameView = null;
        target.phoneView = null;
        target.addressView = null;
        target.bookingDateView = null;
        target.cancelButton = null;
        target.screenShotButton = null;
        target.chickenSoup = null;

        // Removing the listeners drops their references to the activity held by the views.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        screenShotButtonView.setOnClickListener(null);
        screenShotButtonView = null;
    }
}
