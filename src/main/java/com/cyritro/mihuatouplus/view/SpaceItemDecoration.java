/*
 * Adds spacing around the data items of a RecyclerView laid out by a LinearLayoutManager, in
 * either orientation. The first data item gets a leading gap of firstSpace, and items before the
 * last get space after them. The last item gets lastSpace after it. With a CommonAdapter, header
 * rows are subtracted from the adapter position and only its data count is used, so headers and
 * trailing non-data rows get no offsets.
 */
package com.cyritro.mihuatouplus.view;

import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyritro.mihuatouplus.v2.adapter.CommonAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The one-argument constructor leaves firstSpace and lastSpace at 0, so it adds no outer
     * margins.
     */
    private int space = 1;
    private int firstSpace = 0;
    private int lastSpace = 0;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(int space, int firstSpace, int lastSpace) {
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headerCount = 0;
        // For other adapters every row counts as data and none as headers.
        int totalDataCount = adapter.getItemCount();
        if (adapter instanceof CommonAdapter) {
            CommonAdapter commonAdapter = (CommonAdapter) adapter;
            headerCount = commonAdapter.headerViewHolderList.size();
            totalDataCount = commonAdapter.getDataCount();
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int pos = parent.getChildAdapterPosition(view);
            // Example with 2 headers and 5 data items: positions 2–6 map to dataPos 0–4. Header
            // positions give negative values and match no branch below.
            int dataPos = pos - headerCount; //是数据的下标时,第一个即为0
            if (LinearLayoutManager.VERTICAL == orientation) {
                // With a single data item, dataPos 0 matches this first branch, so it gets
                // firstSpace and space but never lastSpace.
                if (dataPos == 0) {
                    outRect.set(0, firstSpace, 0, space);
                } else if (dataPos > 0 && dataPos < totalDataCount - 1) { //中间的间隔(space为水平或竖直方向的间隔)
                    outRect.set(0, 0, 0, space);
                } else if (totalDataCount - 1 == dataPos) {
                    // The last item has no gap before it; the previous item's bottom space already
                    // separates them.
                    outRect.set(0, 0, 0, lastSpace);
                }
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                if (dataPos == 0) {
                    outRect.set(firstSpace, 0, space, 0);
                } else if (dataPos > 0 && dataPos < totalDataCount - 1) { //中间的间隔(space为水平或竖直方向的间隔)
                    outRect.set(0, 0, space, 0);
                } else if (totalDataCount - 1 == dataPos) {
                    outRect.set(0, 0, lastSpace, 0);
                }
            }
        }
    }

    /**
     * A source-only IntDef, so ints annotated with it are checked at compile time to be
     * MODE_BETWEEN or MODE_CONTAIN.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_BETWEEN, MODE_CONTAIN})
    public @interface DecorationMode {

    }

    public static final int MODE_BETWEEN = 1;
    public static final int MODE_CONTAIN = 2;
}
