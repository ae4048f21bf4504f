/*
 * Holds a single shared XmlCodec, created when this class initialises.
 */
package codec;

import serial.XmlCodec;

public abstract class XmlCodecHolder {
  public static final XmlCodec xmlCodec = new XmlCodec();
}
