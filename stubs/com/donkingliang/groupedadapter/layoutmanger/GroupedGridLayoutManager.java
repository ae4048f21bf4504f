// Stand-in for GroupedRecyclerViewAdapter's grid manager (library not served): headers and footers span the row.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {
    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null && adapter.getItemViewType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    return spanCount;
                }
                // Children always take one span here; the library instead asks an overridable
                // getChildSpanSize(group, child).
                return 1;
            }
        });
    }
}
