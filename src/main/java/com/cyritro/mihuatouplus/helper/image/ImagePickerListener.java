/*
 * Receives the user's choice between taking a photo and picking one from the album.
 */
package com.cyritro.mihuatouplus.helper.image;

public interface ImagePickerListener {
    void openCamera();
    void openAlbum();
}
