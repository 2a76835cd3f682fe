package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OrderToPayDataResponse extends BaseResponse {
    public static class OrderToPayData {
        @SerializedName("project_money")
        private String money;
        @SerializedName("order_id")
        private int orderId;
        @SerializedName("order_sn")
        private String orderSn;

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderId() {
            return orderId;
        }

        /**
         * Converts the money string to cents as text, e.g. "12.5" gives 1250, then "1250". A
         * null money throws NullPointerException, and non-numeric text throws
         * NumberFormatException.
         */
        public String getCent() {
            BigDecimal moneyValue = new BigDecimal(money.trim());
            // Rounding mode DOWN truncates toward zero, so any fraction below one cent is dropped.
            BigDecimal cent = moneyValue.movePointRight(2).setScale(0, RoundingMode.DOWN);
            return cent.toPlainString();
        }
    }

    private OrderToPayData data;

    public OrderToPayData getData() {
        return data;
    }
}
