/*
 * Models an invite income reply whose "data" object carries a total income and, under
 * "incomeDetail", a list of entries with avatar, name and money. The total is read directly from
 * the JSON, not summed from the entries.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteIncomeDataResponse extends BaseResponse {
    public static class InviteIncome {
        @SerializedName("avatar")
        private String avatar;
        /**
         * Int amount, so a fractional JSON value fails parsing instead of rounding.
         */
        @SerializedName("money")
        private int money;
        @SerializedName("name")
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public int getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }
    }

    public static class InviteIncomeData {
        @SerializedName("incomeDetail")
        private List<InviteIncome> detail;
        @SerializedName("income")
        private int income;

        public List<InviteIncome> getDetail() {
            return detail;
        }

        public int getIncome() {
            return income;
        }
    }

    private InviteIncomeData data;

    public InviteIncomeData getData() {
        return data;
    }
}
