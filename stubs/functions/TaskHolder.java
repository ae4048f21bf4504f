// Stand-in for Firebase Functions' call context holder (not served here): carries nothing here.
package functions;

public final class TaskHolder {
}
