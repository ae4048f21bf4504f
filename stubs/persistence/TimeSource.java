// Stand-in for Firebase datatransport's Clock (not served here). Bare.
package persistence;

public interface TimeSource {
}
