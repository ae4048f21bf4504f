// Stand-in for a library internal named by app/paint/misc/DispatchTask.kt (not served here; no caller reaches it): bare declaration.
package g;

import java.util.ArrayList;

public class HeaderList {
    public final ArrayList<Object> entries;

    public HeaderList(int capacity) {
        entries = new ArrayList<>(capacity);
    }
}
