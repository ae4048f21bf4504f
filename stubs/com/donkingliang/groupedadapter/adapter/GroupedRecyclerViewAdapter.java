// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter, not served): a RecyclerView adapter
// over groups, each laid out as [header] children [footer]. Subclasses give getGroupCount(), getChildrenCount(group),
//   getChildLayout(), onBindHeaderViewHolder(holder, group) and onBindChildViewHolder(holder, group, child);
//   rebuildStructures() rebuilds the structure list, groupStartPosition(group) is a group's first flat position.
// Headers and footers come from getHeaderLayout / getFooterLayout (0 = the group has none).
// g(), j(), m(), n(), q() are no-op hooks the app overrides; they carry no data.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

import listener.OnChildClickListener;
import structure.SectionInfo;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    public final Context context;
    /** One SectionInfo per group, rebuilt by rebuildStructures(). */
    public final ArrayList structures = new ArrayList();
    private OnChildClickListener childClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getChildLayout();

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void g() {
    }

    public void j() {
    }

    public void m() {
    }

    public void n() {
    }

    public void q() {
    }

    /** Header layout of every group; 0 means groups have no header. */
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    /** Footer layout of every group; 0 means groups have no footer. */
    public int getFooterLayout(int viewType) {
        return 0;
    }

    public boolean hasHeader(int groupPosition) {
        return getHeaderLayout(TYPE_HEADER) != 0;
    }

    public boolean hasFooter(int groupPosition) {
        return getFooterLayout(TYPE_FOOTER) != 0;
    }

    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /** Rebuilds structures from the current groups. */
    public final void rebuildStructures() {
        structures.clear();
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            structures.add(new SectionInfo(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
    }

    private static int size(SectionInfo info) {
        return (info.hasHeader ? 1 : 0) + info.childCount + (info.hasFooter ? 1 : 0);
    }

    /** Flat position of the first item (header or first child) of the group. */
    public final int groupStartPosition(int groupPosition) {
        int pos = 0;
        for (int i = 0; i < groupPosition && i < structures.size(); i++) {
            pos += size((SectionInfo) structures.get(i));
        }
        return pos;
    }

    /** {group, child, type} for a flat position; child is -1 for headers and footers. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < structures.size(); g++) {
            SectionInfo info = (SectionInfo) structures.get(g);
            int n = size(info);
            if (position < start + n) {
                int offset = position - start;
                if (info.hasHeader) {
                    if (offset == 0) return new int[]{g, -1, TYPE_HEADER};
                    offset--;
                }
                if (offset < info.childCount) return new int[]{g, offset, TYPE_CHILD};
                return new int[]{g, -1, TYPE_FOOTER};
            }
            start += n;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        rebuildStructures();
        int total = 0;
        for (Object info : structures) {
            total += size((SectionInfo) info);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[2];
    }

    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    public int getChildPositionForPosition(int position) {
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        switch (at[2]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, at[0]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, at[0]);
                break;
            default:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getBindingAdapterPosition();
                        if (childClickListener != null && pos != RecyclerView.NO_POSITION) {
                            int[] now = locate(pos);
                            childClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[0], now[1]);
                        }
                    }
                });
                onBindChildViewHolder(holder, at[0], at[1]);
                break;
        }
    }
}
