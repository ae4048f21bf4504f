// Stand-in for an internal of Firebase IID (token result) (not served here): declaration only, no app job.
package j5;

public final class InstanceIdResult {
    public Object token;
}
