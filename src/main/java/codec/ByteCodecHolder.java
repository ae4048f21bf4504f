/*
 * Holds a single shared ByteCodec, created when this class initialises.
 */
package codec;

import serial.ByteCodec;

public abstract class ByteCodecHolder {
  public static final ByteCodec byteCodec = new ByteCodec();
}
