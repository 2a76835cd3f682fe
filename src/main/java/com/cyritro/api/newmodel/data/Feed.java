/*
 * A feed post parsed from JSON, with the author's details, images, text, counts, topic tags and
 * inline comments. Flags arrive as ints, where 1 means true. Besides the getters, three methods
 * change state in place without a new reply. toggleLiked flips the like flag and moves likeCount
 * in step, addCommentCount shifts the comment count, and appendComment adds to the stored comment
 * list.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Inside this class, Comment means Feed.Comment, not com.cyritro.api.newmodel.data.Comment; the
 * other one has to be written with its full name.
 */
public class Feed {

    public static class Topic {
        @SerializedName("topic_name")
        private String topicName;

        @SerializedName("topic_id")
        private String id;

        public String getTopicName() {
            return topicName;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * A comment on a feed post. commentType is returned as the raw int, and the reply fields name
     * the member being answered.
     */
    public static class Comment {
        @SerializedName("comment_id")
        private String commentId;

        @SerializedName("comment_type")
        private int commentType;

        @SerializedName("comment_member_id")
        private String memberId;

        @SerializedName("comment_member_name")
        private String memberName;

        @SerializedName("content")
        private String content;

        @SerializedName("reply_member_id")
        private String replyMemberId;

        @SerializedName("reply_member_name")
        private String replyMemberName;

        public String getCommentId() {
            return commentId;
        }

        public int getCommentType() {
            return commentType;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getContent() {
            return content;
        }

        public String getReplyMemberName() {
            return replyMemberName;
        }

        public String getReplyMemberId() {
            return replyMemberId;
        }
    }

    @SerializedName("article_id")
    private String id;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("member_image")
    private String memberAvatar;

    @SerializedName("member_name")
    private String memberName;

    @SerializedName("member_sex")
    private int memberSex;

    @SerializedName("member_level_image")
    private String levelImage;

    /**
     * Seconds from the server; getDatetime returns milliseconds.
     */
    @SerializedName("date_time")
    private long datetime;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("content")
    private String content;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("is_liked")
    private int isLiked;

    @SerializedName("is_member_article")
    private int isMyArticle;

    @SerializedName("article_topic_list")
    private List<Topic> topicList;

    @SerializedName("comments")
    private List<Comment> commentList;


    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberSex() {
        return memberSex;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public long getDatetime() {
        // Multiplies seconds by 1000 to give epoch milliseconds, so 1500 becomes 1500000.
        return datetime * 1000;
    }

    public List<String> getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * A negative value lowers the count.
     */
    public void addCommentCount(int i) {
        commentCount += i;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return 1 == isLiked;
    }

    public void toggleLiked() {
        // This works only while isLiked holds 0 or 1: 1 - 0 gives 1, and 1 - 1 gives 0. Starting
        // from isLiked 0 and likeCount 5, one call gives 1 and 6, and a second call gives 0 and 5
        // again.
        isLiked = 1 - isLiked;
        if (1 == isLiked) {
            likeCount++;
        } else {
            likeCount--;
        }
    }

    public boolean isMyArticle() {
        return 1 == isMyArticle;
    }

    public List<Topic> getTopicList() {
        // When the reply lacked topics, a new empty list is returned each time and not stored.
        return topicList == null ? new ArrayList<Topic>() : topicList;
    }

    public List<Comment> getCommentList() {
        // A fallback empty list is not stored, so adding to it is lost; appendComment is the way
        // to add comments that stick.
        return commentList == null ? new ArrayList<Comment>() : commentList;
    }

    public void appendComment(Comment comment) {
        if (commentList == null) {
            // The list is created before the null check on comment, so even a null argument leaves
            // commentList non-null, and getCommentList then returns this stored list.
            commentList = new ArrayList<>();
        }
        if (comment != null) {
            commentList.add(comment);
        }
    }
}
