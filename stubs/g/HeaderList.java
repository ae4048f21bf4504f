// Stand-in for an obfuscated library internal named by app/paint/misc/DispatchTask.kt (no caller reaches it): bare declaration.
package g;

import java.util.ArrayList;

public class HeaderList {
    public final ArrayList<Object> entries;

    public HeaderList(int capacity) {
        entries = new ArrayList<>(capacity);
    }
}
