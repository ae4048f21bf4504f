// Stand-in for the App Check Play Integrity provider (not served here): no attestation.
package u3;

public final class Tracker {
}
