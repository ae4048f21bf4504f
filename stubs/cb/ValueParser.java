// Stand-in for Lottie's ValueParser (package-private in Lottie, so out of reach here): reads one value from
// Lottie's JsonReader.
package cb;

import com.airbnb.lottie.parser.moshi.JsonReader;

public interface ValueParser {
    Object parse(JsonReader reader, float scale) throws java.io.IOException;
}
