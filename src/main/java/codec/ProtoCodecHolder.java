/*
 * Holds a single shared ProtoCodec, created when this class initialises.
 */
package codec;

import serial.ProtoCodec;

public abstract class ProtoCodecHolder {
  public static final ProtoCodec protoCodec = new ProtoCodec();
}
