/*
 * Describes one file to upload: a form field name, the local path, and an upload file name that
 * takes its extension from the path. The extension is whatever follows the last dot in the path,
 * and it also picks the okhttp MediaType. Only gif, png, jpe, jpeg and jpg map to a type; any
 * other suffix leaves the media type null.
 */
package com.cyritro.api;

import okhttp3.MediaType;

public class UploadFile {
  private static final MediaType MIME_TYPE_PNG = MediaType.parse("image/png");
  private static final MediaType MIME_TYPE_JPG = MediaType.parse("image/jpeg");
  private static final MediaType MIME_TYPE_GIF = MediaType.parse("image/gif");

  private String path;
  private String fileName;
  private MediaType mediaType;
  private String name;

  public UploadFile(String name, String fileName, String path) {
    String suffix = getFileSuffix(path);
    this.name = name;
    // Example: fileName "avatar" with path "/tmp/x.photo.jpg" gives "avatar.jpg" and image/jpeg.
    this.fileName = fileName + "." + suffix;
    this.path = path;
    this.mediaType = getMediaTypeBySuffix(suffix);
  }

  private String getFileSuffix(String fileName) {
    String[] fileSegments = fileName.split("\\.");
    // With no dot in the path, the whole path comes back as the suffix.
    return fileSegments.length > 0 ? fileSegments[fileSegments.length - 1] : null;
  }

  private static MediaType getMediaTypeBySuffix(String suffix) {
    // Matching is exact and case-sensitive, so "PNG" yields null.
    return "gif".equals(suffix) ? MIME_TYPE_GIF
        : "png".equals(suffix) ? MIME_TYPE_PNG
            : "jpe".equals(suffix)
                    || "jpeg".equals(suffix)
                    || "jpg".equals(suffix) ? MIME_TYPE_JPG : null;
  }

  public String getFileName() {
    return fileName;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }
}
