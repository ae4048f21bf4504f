// Stand-in for an internal of Firebase Installations (not served here): declaration only, no caller in the app runs it.
package source;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    Task fetchPrimary();

    Task fetchSecondary();
}
