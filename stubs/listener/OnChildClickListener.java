// Stand-in for GroupedRecyclerViewAdapter's child-click listener (library not served).
package listener;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public interface OnChildClickListener {
    void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
}
