/*
 * Review record, bound by Gson or built in code; comment_add_time is kept as a long and star as an
 * int.
 */
package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {
  @SerializedName("head_img") private String avatar;
  @SerializedName("comment") private String content;
  @SerializedName("comment_add_time") private long datetime;
  /**
   * images and tags stay null when their keys are absent.
   */
  @SerializedName("comment_image") private List<String> images;
  @SerializedName("truename") private String name;
  @SerializedName("star") private int score;
  @SerializedName("tag") private List<String> tags;

  /**
   * Parameter order differs from field order: avatar, name, score, datetime, tags, content,
   * images; swapping the adjacent strings still compiles.
   */
  public Comment(String avatar, String name, int score, long datetime, List<String> tags, String content,
                 List<String> images) {
    this.avatar = avatar;
    this.name = name;
    this.score = score;
    this.datetime = datetime;
    this.tags = tags;
    this.content = content;
    this.images = images;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getContent() {
    return content;
  }

  public long getDatetime() {
    return datetime;
  }

  public List<String> getImages() {
    return images;
  }

  public String getName() {
    return name;
  }

  public int getScore() {
    return score;
  }

  public List<String> getTags() {
    return tags;
  }
}
