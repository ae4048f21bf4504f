// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter, not served): a RecyclerView adapter
// over groups, each laid out as [header] children [footer]. Subclasses keep the library's obfuscated names:
//   h() group count, f(group) child count, d() child layout, r(holder, group) bind header,
//   p(holder, group, child) bind child; s() rebuilds the structure list k, c(group) is a group's first flat position.
// Headers and footers come from getHeaderLayout / getFooterLayout (0 = the group has none).
// g(), j(), m(), n(), q() are the decompiled no-op hooks the app overrides; they carry no data.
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
    /** One SectionInfo per group, rebuilt by s(). */
    public final ArrayList k = new ArrayList();
    private OnChildClickListener childClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int h();

    public abstract int f(int groupPosition);

    public abstract int d();

    public abstract void r(BaseViewHolder holder, int groupPosition);

    public abstract void p(BaseViewHolder holder, int groupPosition, int childPosition);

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

    /** Rebuilds k from the current groups. */
    public final void s() {
        k.clear();
        int groups = h();
        for (int i = 0; i < groups; i++) {
            k.add(new SectionInfo(hasHeader(i), hasFooter(i), f(i)));
        }
    }

    private static int size(SectionInfo info) {
        return (info.hasHeader ? 1 : 0) + info.childCount + (info.hasFooter ? 1 : 0);
    }

    /** Flat position of the first item (header or first child) of the group. */
    public final int c(int groupPosition) {
        int pos = 0;
        for (int i = 0; i < groupPosition && i < k.size(); i++) {
            pos += size((SectionInfo) k.get(i));
        }
        return pos;
    }

    /** {group, child, type} for a flat position; child is -1 for headers and footers. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < k.size(); g++) {
            SectionInfo info = (SectionInfo) k.get(g);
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
        s();
        int total = 0;
        for (Object info : k) {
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
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : d();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        switch (at[2]) {
            case TYPE_HEADER:
                r(holder, at[0]);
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
                p(holder, at[0], at[1]);
                break;
        }
    }
}
