package codec;

import callbacks.RewardedLoadCallback;

import lazy.LazyValue;

import serial.SerialDefaults;

import utils.CollectionUtils;

public abstract class RegistryHolder {
  public static final LazyValue firstSerializer;
  public static final LazyValue secondSerializer;

  static {
    // Order is kept as written: SerialDefaults gets initialised after both serializers are wrapped
    // and before the last lazy value.
    CollectionUtils.createLazy(new RewardedLoadCallback(5));
    firstSerializer = CollectionUtils.createLazy(new RewardedLoadCallback(2));
    secondSerializer = CollectionUtils.createLazy(new RewardedLoadCallback(3));
    // Reading the field makes sure its class is initialised.
    int defaultValue = SerialDefaults.defaultValue;
    CollectionUtils.createLazy(new RewardedLoadCallback(4));
  }
}
