/*
 * Sets up lazy holders built from RewardedLoadCallback with arguments 2 and 3 as the two
 * serializers when the class initialises. LazyKt.lazy defers each initializer until that holder's
 * value is first read.
 */
package codec;

import callbacks.RewardedLoadCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

import serial.SerialDefaults;

public abstract class RegistryHolder {
  public static final Lazy firstSerializer;
  public static final Lazy secondSerializer;

  static {
    LazyKt.lazy(new RewardedLoadCallback(5));
    firstSerializer = LazyKt.lazy(new RewardedLoadCallback(2));
    secondSerializer = LazyKt.lazy(new RewardedLoadCallback(3));
    // Reading the field makes sure its class is initialised.
    int defaultValue = SerialDefaults.defaultValue;
    LazyKt.lazy(new RewardedLoadCallback(4));
  }
}
