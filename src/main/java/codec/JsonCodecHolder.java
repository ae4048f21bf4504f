/*
 * Holds a single shared JsonCodec, created when this class initialises.
 */
package codec;

import serial.JsonCodec;

public abstract class JsonCodecHolder {
  public static final JsonCodec jsonCodec = new JsonCodec();
}
