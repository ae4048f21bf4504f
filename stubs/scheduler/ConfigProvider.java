// Stand-in for Firebase datatransport's scheduler config (not served here). Bare.
package scheduler;

public interface ConfigProvider {
}
