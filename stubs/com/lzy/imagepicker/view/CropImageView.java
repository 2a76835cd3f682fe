// Stand-in for imagepicker's CropImageView (no registry serves it): only the crop frame style
// that ImagePicker.setStyle takes; this picker hands back images uncropped.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
