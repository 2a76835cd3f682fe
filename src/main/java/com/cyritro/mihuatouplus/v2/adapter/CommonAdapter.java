/*
 * Lays out the list as headers first, then either the data rows or a single empty holder, then
 * footers. getItemViewType turns a position into a view type, and onCreateViewHolder turns that
 * type back into a holder. Header, footer and empty holders are prebuilt instances taken from the
 * adapter's fields, and only data rows are created by the subclass. onBindViewHolder binds data
 * rows only, passing the subclass an index into datas rather than an adapter position. Every
 * method reads the same datas, headerViewHolderList, footerViewHolderList and emptyViewHolder, so
 * changing any of them changes counts and types together.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
 * A RecyclerView.Adapter with header and footer view holders around the data items, and an optional
 * empty view holder that is shown in place of the data when there is none.
 * <p>
 * View types: ITEM_DATA for data items, ITEM_NOTHING for the empty view, ITEM_HEADER_STARTER + index
 * for headers and ITEM_FOOTED_STARTER + index for footers.
 */
public abstract class CommonAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Header types are this value plus the header index, and onCreateViewHolder treats 1000 to
     * 1999 as headers, so a header index of 1000 or more would be read as a footer.
     */
    protected static final int ITEM_HEADER_STARTER = 1000;
    /**
     * Footer types are 2000 plus the footer index. onCreateViewHolder sends every type that is not
     * the empty, data or header type to the footer list.
     */
    protected static final int ITEM_FOOTED_STARTER = 2000;
    protected static final int ITEM_DATA = 0;
    protected static final int ITEM_NOTHING = -1;
    protected Context context;
    /**
     * Stored as given, not copied, so later changes to the caller's list change the item count. A
     * null list makes getItemCount and getItemViewType throw.
     */
    protected List<T> datas;
    /**
     * The holder is counted as a row only while datas is empty, and the same instance is handed
     * back each time its type is created.
     */
    protected RecyclerView.ViewHolder emptyViewHolder;
    /**
     * The caller fills this list with ready holders, and the position of a holder in the list
     * becomes the offset in its view type.
     */
    public final List<RecyclerView.ViewHolder> headerViewHolderList = new ArrayList<>(3);
    public final List<RecyclerView.ViewHolder> footerViewHolderList = new ArrayList<>(3);

    public CommonAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setEmptyView(RecyclerView.ViewHolder emptyHolder){
        this.emptyViewHolder = emptyHolder;
    }

    /**
     * This only changes the visibility of the view; the item count and view types stay the same.
     */
    public void showEmptyView() {
        if (emptyViewHolder != null) {
            emptyViewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyViewHolder != null) {
            emptyViewHolder.itemView.setVisibility(View.GONE);
        }
    }

        /**
         * Header, footer and empty holders are returned as the stored instances, so each one can
         * be attached at only one position.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == ITEM_NOTHING) {
                holder = emptyViewHolder;
            } else if (viewType == ITEM_DATA) {
                holder = onCreateDataViewHolder(parent, viewType);
            } else if (viewType >= ITEM_HEADER_STARTER && viewType < ITEM_FOOTED_STARTER) { //Header view holders are kept in headerViewHolderList.
                // For example, type 1002 gives header index 2.
                int headerPos = viewType - ITEM_HEADER_STARTER;
                holder = headerViewHolderList.get(headerPos);
            } else {
                // For example, type 2001 gives footer index 1, that is
                // footerViewHolderList.get(1).
                int footerPos = viewType - ITEM_FOOTED_STARTER;
                holder = footerViewHolderList.get(footerPos);
            }
            return holder;
        }

    public abstract H onCreateDataViewHolder(ViewGroup parent, int viewType);

    /**
     * Turns an adapter position into an index in datas. With two headers, position 5 gives 3;
     * header, footer and empty positions give -1.
     */
    public int getDataIndex(int position) {
        return getItemViewType(position) == ITEM_DATA ? (position - headerViewHolderList.size()) : -1;
    }

    public int getDataCount() {
        return datas.size();
    }

    /**
     * Header, footer and empty holders are never bound here; they keep whatever the caller set on
     * them.
     */
    @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == ITEM_DATA) {
                int dataPos = position - headerViewHolderList.size();
                // The cast to H is unchecked and depends on every ITEM_DATA holder coming from
                // onCreateDataViewHolder.
                onBindDataViewHolder((H) holder, dataPos);
            }
        }

    public abstract void onBindDataViewHolder(H holder, int position);


        @Override
        public final int getItemCount() {
            //Total = Header + Data + Footer, with the empty view in place of the data when there is none
            if (datas.size() > 0) {
                return headerViewHolderList.size() + datas.size() + footerViewHolderList.size();
            } else {
                // For example, one header, two footers and a set empty holder give 1 + 2 + 1 = 4
                // rows.
                return headerViewHolderList.size() + footerViewHolderList.size() + (emptyViewHolder == null ? 0 : 1);
            }

        }

        /**
         * With two headers, three data items and one footer, positions 0 and 1 give 1000 and 1001,
         * positions 2 to 4 give 0, position 5 gives 2000, and position 6 throws.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (datas.size() > 0) {
                if (position < headerViewHolderList.size()) {
                    viewType = ITEM_HEADER_STARTER + position;
                } else if (position < (headerViewHolderList.size() + datas.size())) {
                    viewType = ITEM_DATA;
                } else if (position < headerViewHolderList.size() + datas.size() + footerViewHolderList.size()) {
                    viewType = ITEM_FOOTED_STARTER + (position - headerViewHolderList.size() - datas.size());
                } else {
                    throw new IndexOutOfBoundsException("out of Bounds");
                }
            } else {
                // Without an empty holder, the footers follow the headers directly. With one
                // header, position 1 gives 2000.
                if (emptyViewHolder == null) {
                    if (position < headerViewHolderList.size()) {
                        viewType = ITEM_HEADER_STARTER + position;
                    } else if (position < (headerViewHolderList.size() + footerViewHolderList.size())) {
                        viewType = ITEM_FOOTED_STARTER + (position - headerViewHolderList.size());
                    } else {
                        throw new IndexOutOfBoundsException("out of Bounds");
                    }
                } else {
                    if (position < headerViewHolderList.size()) {
                        viewType = ITEM_HEADER_STARTER + position;
                    } else if (position == (headerViewHolderList.size())) {
                        viewType = ITEM_NOTHING;
                    } else if (position < (headerViewHolderList.size() + 1 + footerViewHolderList.size())) {
                        viewType = ITEM_FOOTED_STARTER + (position - headerViewHolderList.size() - 1);
                    } else {
                        throw new IndexOutOfBoundsException("out of Bounds");
                    }
                }

            }
            return viewType;
        }

    }
