/*
 * Holds one shared empty protobuf extension registry; volatile makes a replacement visible to all
 * threads.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;

public abstract class ExtensionRegistryHolder {
    public static volatile ExtensionRegistryLite emptyRegistry = ExtensionRegistryLite.getEmptyRegistry();
}
