/*
 * Provides a picker overlay with camera, album and cancel buttons that reports the choice to an
 * ImagePickerListener. The listener is set by the caller after newInstance. onCreateView binds the
 * buttons, styles them with rounded drawables and makes the root view swallow touches. A click
 * calls the matching listener method and then pops the fragment back stack.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.image.ImagePickerListener;

public class TakePhotoFragment extends Fragment implements View.OnTouchListener {
    @BindView(R.id.open_camera)
    protected TextView openCameraButton;

    @BindView(R.id.open_album)
    protected TextView openAlbumButton;

    @BindView(R.id.cancel_button)
    protected TextView cancelButton;

    private ImagePickerListener listener;

    public static TakePhotoFragment newInstance() {
        return new TakePhotoFragment();
    }

    /**
     * Must be set before the user clicks; while it is null, clickButton does nothing, not even
     * close the overlay.
     */
    public void setImagePickerListener(ImagePickerListener imagePickerListener) {
        listener = imagePickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        ButterKnife.bind(this, view);

        // Clickable root plus an onTouch that returns true consumes every touch, so taps do not
        // reach the views underneath the overlay.
        view.setClickable(true);
        view.setOnTouchListener(this);

        // Camera and album buttons share one outlined drawable. The cancel button gets a filled
        // one with white text. Round percent 50 on both gives pill-shaped ends.
        RoundRectDrawable buttonDrawable = new RoundRectDrawable(Paint.Style.STROKE, Color.BLACK);
        buttonDrawable.setRoundPercent(50);

        openCameraButton.setBackground(buttonDrawable);
        openAlbumButton.setBackground(buttonDrawable);

        RoundRectDrawable cancelButtonDrawable = new RoundRectDrawable(Paint.Style.FILL, Color.BLACK);
        cancelButtonDrawable.setRoundPercent(50);

        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackground(cancelButtonDrawable);

        return view;
    }

    @OnClick({R.id.open_album, R.id.open_camera, R.id.cancel_button})
    protected void clickButton(View view) {
        if (listener != null) {
            // Cancel matches no case, so it only closes the overlay; camera and album call the
            // listener first.
            switch (view.getId()) {
                case R.id.open_camera:
                    listener.openCamera();
                    break;
                case R.id.open_album:
                    listener.openAlbum();
                    break;
            }
            // Runs after the listener callback, which closes this fragment for all three buttons.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
