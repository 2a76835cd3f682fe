/*
 * Shows a confirmation panel for dialing a phone number, with the number and the owner's name on
 * screen. newInstance puts both values into the fragment's arguments, and onCreate reads them
 * back. onCreateView then binds the views, gives the two buttons rounded backgrounds, slides the
 * panel in and fills in the text. Tapping call hands the number to PhoneUtil.call and then closes
 * the panel, while tapping cancel only closes it. Closing plays an exit animation and removes the
 * fragment only when that animation ends.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;

public class CallPhoneFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two sides must use the
     * same constants.
     */
    private static final String PHONE_NUMBER = "PHONE_NUMBER";
    private static final String PHONE_OWNER = "PHONE_OWNER";

    @BindView(R.id.cancel_button)
    protected TextView cancelButton;

    @BindView(R.id.call_button)
    protected TextView callButton;

    @BindView(R.id.phone_pannel)
    protected View pannel;

    @BindView(R.id.phone_owner)
    protected TextView phoneOwnerView;

    @BindView(R.id.phone_number)
    protected TextView phoneNumberView;

    private String phoneNumber;
    private String phoneOwner;

    /**
     * The values travel in the arguments Bundle rather than in fields, so they come back when the
     * framework recreates the fragment. onCreate calls getArguments() without a null check, so the
     * fragment expects to be built through this factory.
     */
    public static CallPhoneFragment newInstance(String phoneNumber, String owner) {
        CallPhoneFragment fragment = new CallPhoneFragment();
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putString(PHONE_OWNER, owner);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The raw number is kept as given: it is formatted only for display in onCreateView, and
        // the unformatted value is what call() dials.
        phoneNumber = args.getString(PHONE_NUMBER);
        phoneOwner = args.getString(PHONE_OWNER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_phone, container, false);
        // Binding must happen before any of the @BindView fields below are used, because they are
        // null until then.
        ButterKnife.bind(this, view);
        // A clickable root consumes touches, so taps on the empty area of this overlay do not
        // reach the views beneath it.
        view.setClickable(true);

        // Both buttons share one round percent so their corners match; cancel is drawn as an
        // outline (STROKE) and call as a solid shape (FILL).
        RoundRectDrawable cancelDrawable = new RoundRectDrawable(Paint.Style.STROKE, Color.BLACK);
        cancelDrawable.setRoundPercent(50);
        cancelButton.setBackground(cancelDrawable);

        RoundRectDrawable callDrawable = new RoundRectDrawable(Paint.Style.FILL, Color.BLACK);
        callDrawable.setRoundPercent(50);
        callButton.setBackground(callDrawable);

        // The entry animation runs each time the view is created, including when the view is
        // rebuilt.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.call_phone_menu_in);
        pannel.startAnimation(animation);


        phoneNumberView.setText(PhoneUtil.format(phoneNumber));
        phoneOwnerView.setText(phoneOwner);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.call_button)
    protected void call() {
        // The dial request goes out first, and then the panel animates away and removes itself.
        PhoneUtil.call(getActivity(), phoneNumber);
        closePannel();
    }

    /**
     * The fragment is removed only in onAnimationEnd; removing it immediately would take the view
     * away before the exit animation could play.
     */
    @OnClick(R.id.cancel_button)
    protected void closePannel() {
        Animation animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.call_phone_menu_out);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Inside the anonymous listener, plain this is the listener, so
                // CallPhoneFragment.this is needed to name the fragment being removed.
                getFragmentManager().beginTransaction().remove(CallPhoneFragment.this).commit();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting the animation is what eventually triggers the removal, so a panel that never
        // runs this animation stays attached.
        pannel.startAnimation(animOut);
    }
}
