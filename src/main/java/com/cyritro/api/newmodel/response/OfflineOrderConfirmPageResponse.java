/*
 * Holds the server reply for confirming an offline order. Gson fills its data block from the JSON
 * keys named in @SerializedName, and the block can be passed between Android components as a
 * Parcelable. The parcel constructor and writeToParcel handle the nine fields in one fixed order,
 * so CREATOR.createFromParcel reads back, field for field, a parcel that writeToParcel wrote. The
 * two int flags are exposed only as booleans, which are true just for the value 1.
 */
package com.cyritro.api.newmodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class OfflineOrderConfirmPageResponse extends BaseResponse {
    /**
     * Gson leaves this null when the reply has no data key, so callers of getData must check for
     * null first.
     */
    @SerializedName("data")
    private OfflineOrderConfirmPageData data;

    public OfflineOrderConfirmPageData getData() {
        return data;
    }

    public static class OfflineOrderConfirmPageData implements Parcelable {
        /**
         * Filled from the vid_card_money key, which the field name does not follow, so keep the
         * annotation if the field is renamed.
         */
        @SerializedName("vid_card_money")
        private String cardMoney;
        @SerializedName("cost")
        private String cost;
        /**
         * Flag kept as an int: 1 means set, and any other value reads as false through isVip,
         * including 0 when the key is absent.
         */
        @SerializedName("is_vip")
        private int isVip;
        @SerializedName("money_enough")
        private int moneyEnough;
        /**
         * Kept as an int, unlike the string counts in the online confirm reply, so a missing key
         * gives 0 rather than null.
         */
        @SerializedName("currency_coupon_count")
        private int currencyCouponCount;// 可用美币个数
        @SerializedName("currency_coupon_money")
        private String currencyCouponMoney;// 美币面额
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("store_id")
        private String storeId;
        @SerializedName("hairdresser_id")
        private String hairdresserId;

        /**
         * Reads fields in exactly the order writeToParcel writes them. A new field must go at the
         * same position in both methods, or every later field is read from the wrong slot.
         */
        protected OfflineOrderConfirmPageData(Parcel in) {
            cardMoney = in.readString();
            cost = in.readString();
            isVip = in.readInt();
            moneyEnough = in.readInt();
            currencyCouponCount = in.readInt();
            currencyCouponMoney = in.readString();
            orderId = in.readString();
            storeId = in.readString();
            hairdresserId = in.readString();
        }

        public String getCardMoney() {
            return cardMoney;
        }

        public String getCost() {
            return cost;
        }

        /**
         * For example, is_vip 1 gives true, while 0 or 2 give false.
         */
        public boolean isVip() {
            return 1 == isVip;
        }

        public boolean isMoneyEnough() {
            return 1 == moneyEnough;
        }

        public int getCurrencyCouponCount() {
            return currencyCouponCount;
        }

        public String getCurrencyCouponMoney() {
            return currencyCouponMoney;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getHairdresserId() {
            return hairdresserId;
        }

        /**
         * The Android framework uses this to rebuild instances from a Parcel; newArray only
         * allocates an array of nulls.
         */
        public static final Creator<OfflineOrderConfirmPageData> CREATOR = new Creator<OfflineOrderConfirmPageData>() {
            @Override
            public OfflineOrderConfirmPageData createFromParcel(Parcel in) {
                return new OfflineOrderConfirmPageData(in);
            }

            @Override
            public OfflineOrderConfirmPageData[] newArray(int size) {
                return new OfflineOrderConfirmPageData[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardMoney);
            dest.writeString(cost);
            dest.writeInt(isVip);
            dest.writeInt(moneyEnough);
            dest.writeInt(currencyCouponCount);
            dest.writeString(currencyCouponMoney);
            dest.writeString(orderId);
            dest.writeString(storeId);
            dest.writeString(hairdresserId);
        }
    }
}
