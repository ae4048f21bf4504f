// Stand-in for a serialization-library internal that the app's codec holders name (not served here): bare declaration.
package serial;

public class JsonCodec  {
}
