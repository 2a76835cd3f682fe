/*
 * An order parsed from JSON. Codes and the total cost stay as strings, detail lists the PriceItem
 * lines, and the time arrives in seconds. getDatetimeString turns that time into display text, and
 * getOrderCode maps null to an empty string.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Order {
    @SerializedName("order_id")
    private String id;

    @SerializedName("order_code")
    private String orderCode;

    @SerializedName("order_state_id")
    private String orderState;

    @SerializedName("hairdresser_name")
    private String hairdresserName;

    @SerializedName("hairdresser_title")
    private String hairdresserTitle;

    @SerializedName("hairdresser_image")
    private String hairdresserImage;

    @SerializedName("total_cost")
    private String totalCost;

    @SerializedName("datetime")
    private long datetime;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("detail")
    private List<PriceItem> detail;

    public String getId() {
        return id;
    }

    public String getHairdresserName() {
        return hairdresserName;
    }

    public String getHairdresserTitle() {
        return hairdresserTitle;
    }

    public String getHairdresserImage() {
        return hairdresserImage;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDatetimeString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Zero or a negative time, including the 0 left when the key is missing, yields a fixed
        // label instead of a date. A positive value is multiplied by 1000 and formatted in the
        // default time zone.
        return datetime <= 0 ? "当面约" : simpleDateFormat.format(new Date(datetime * 1000));
    }

    public String getOrderCode() {
        return orderCode == null ? "" : orderCode;
    }

    public List<PriceItem> getDetail() {
        return detail;
    }

    public String getOrderState() {
        return orderState;
    }
}
