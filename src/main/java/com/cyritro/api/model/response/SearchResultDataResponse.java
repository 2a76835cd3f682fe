/*
 * Gson fills two separate lists from a search reply, one of stores and one of hairdressers. Both
 * element types implement SearchResult, so a caller can put them in one list and branch on
 * getType. The two classes differ only in which key supplies the name.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResultDataResponse extends BaseResponse {
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }

    /**
     * Shared view of a search hit; TYPE_STORE and TYPE_HAIRDRESSER are the values that getType
     * results are compared against.
     */
    public interface SearchResult {
        int TYPE_STORE = 1;
        int TYPE_HAIRDRESSER = 2;

        int getId();

        String getName();

        int getType();
    }

    public static class SearchResultData {
        @SerializedName("store_list")
        private List<SearchStoreResult> storeList;

        @SerializedName("hair_list")
        private List<SearchHairdresserResult> hairdresserList;

        public List<SearchStoreResult> getStoreList() {
            return storeList;
        }

        public List<SearchHairdresserResult> getHairdresserList() {
            return hairdresserList;
        }
    }

    public static class SearchStoreResult implements SearchResult {
        @SerializedName("store_name")
        private String name;

        @SerializedName("id")
        private int id;

        /**
         * The type is read from the reply rather than fixed by the class, so a SearchStoreResult
         * returns whatever number the server sent, not TYPE_STORE by default.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("cnt")
        private int count;

        public int getCount() {
            return count;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    public static class SearchHairdresserResult implements SearchResult {
        @SerializedName("hairdresser_name")
        private String name;

        @SerializedName("id")
        private int id;

        /**
         * Same rule as in SearchStoreResult: a missing type key leaves 0, which matches neither
         * constant.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("cnt")
        private int count;

        public int getCount() {
            return count;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
