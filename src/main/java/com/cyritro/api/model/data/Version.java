/*
 * Update record whose JSON keys must equal the field names, since none carries @SerializedName;
 * force is false when absent.
 */
package com.cyritro.api.model.data;

import java.util.List;

public class Version {
  private List<String> description;
  private boolean force;
  private String version;
  private String path;

  public List<String> getDescription() {
    return description;
  }

  public boolean isForce() {
    return force;
  }

  public String getVersion() {
    return version;
  }

  public String getPath() {
    return path;
  }
}
