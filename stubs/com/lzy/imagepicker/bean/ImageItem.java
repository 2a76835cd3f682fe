// Stand-in for imagepicker's ImageItem (no registry serves it): one picked image, handed back
// in the picker's result; path is its file on the device.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
