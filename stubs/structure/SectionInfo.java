// Stand-in for GroupedRecyclerViewAdapter's group structure (library not served): one group's shape.
package structure;

public final class SectionInfo {
    public boolean hasHeader;
    public boolean hasFooter;
    public int childCount;

    public SectionInfo(boolean hasHeader, boolean hasFooter, int childCount) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.childCount = childCount;
    }
}
