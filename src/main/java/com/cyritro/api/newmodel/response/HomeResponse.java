/*
 * Gson model of a reply whose payload gathers several home-screen sections: banner, category,
 * news, store and hairdresser lists, one coupon banner, an unread count and a check-in flag.
 * HomeBanner and HomeCouponBanner are nested types filled from inside the payload. List getters
 * return null for missing keys.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairCategory;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.News;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class HomeResponse extends BaseResponse {
    /**
     * No annotation here, so Gson matches this field by its name, which gives the key "data" under
     * Gson's default naming.
     */
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    public static class HomeData {
        @SerializedName("banner_list")
        private List<HomeBanner> bannerList;
        @SerializedName("category_list")
        private List<HairCategory> categoryList;
        @SerializedName("news")
        private List<News> newsList;
        @SerializedName("store_list")
        private List<Store> storeList;
        @SerializedName("hairdresser_list")
        private List<HairdresserCard> hairdresserList;
        @SerializedName("coupon_banner")
        private HomeCouponBanner couponBanner;
        /**
         * Stays 0 when the key is absent, the same as a real count of zero.
         */
        @SerializedName("notification_count")
        private int notificationCount;
        /**
         * Exposed only through hasCheckIn(), which is true for exactly 1 and false for 0, a
         * missing key or any other number.
         */
        @SerializedName("check_in")
        private int checkIn;

        public boolean hasCheckIn() {
            return checkIn == 1;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public List<HomeBanner> getBannerList() {
            return bannerList;
        }

        public List<HairCategory> getCategoryList() {
            return categoryList;
        }

        public List<HairdresserCard> getHairdresserList() {
            return hairdresserList;
        }

        public HomeCouponBanner getCouponBanner() {
            return couponBanner;
        }

        public List<News> getNewsList() {
            return newsList;
        }

        public List<Store> getStoreList() {
            return storeList;
        }
    }

    /**
     * A banner also carries share info; a missing "share" key leaves getShareInfo() null.
     */
    public static class HomeBanner {
        @SerializedName("image")
        private String image;
        @SerializedName("url")
        private String url;
        @SerializedName("share")
        private ShareInfo shareInfo;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }

    /**
     * Holds the same image and url keys as HomeBanner but has no share field.
     */
    public static class HomeCouponBanner {
        @SerializedName("image")
        private String image;
        @SerializedName("url")
        private String url;


        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
