/*
 * Models an invited friends reply, where "data" holds a friend count and a list of friends. Each
 * friend has an avatar, a name and a nested state carrying an id and a money amount. The count is
 * its own JSON field and is not derived from the list size, so the two values can differ.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteFriendDataResponse extends BaseResponse {
    public static class InviteState {
        @SerializedName("id")
        private int id;
        @SerializedName("money")
        private int money;

        public int getId() {
            return id;
        }

        public int getMoney() {
            return money;
        }
    }

    public static class InviteFriend {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("name")
        private String name;
        /**
         * Nested object from "state"; it is null when absent, so it must be checked before calling
         * getMoney or getId on it.
         */
        @SerializedName("state")
        private InviteState state;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public InviteState getState() {
            return state;
        }
    }

    public static class InviteFriendData {
        @SerializedName("friends")
        private List<InviteFriend> friends;
        @SerializedName("friendsCount")
        private int friendsCount;

        public List<InviteFriend> getFriends() {
            return friends;
        }

        public int getFriendsCount() {
            return friendsCount;
        }
    }

    private InviteFriendData data;

    public InviteFriendData getData() {
        return data;
    }
}
