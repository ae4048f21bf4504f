// Stand-in for Cloud Firestore's auto-id helper (not served here): the random source for document ids.
package helpers;

import java.security.SecureRandom;
import java.util.Random;

public final class IdGenerator {
    public static final Random random = new SecureRandom();
}
