/*
 * Holds one key/value entry for a Persister and turns both sides into bytes and back. The key's
 * serialized bytes are cached through a soft reference. The data bytes are gzip-compressed when
 * the encoding type is 1 and the serialized form exceeds 1024 bytes. A CRC32 of the stored bytes
 * is checked before reading. Deserialization goes through a ContextObjectInputStream built with
 * the owner's context class when one is set. Block fields are only stored for callers, and update
 * writes the held data back through the owner.
 */
package com.pridevia.util.datapersister;

import com.pridevia.util.cls.ContextObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class PersistentData implements Constraints, PersistentHandler {

  /**
   * Cached result of serializeKey; the collector may clear it, after which the key is serialized
   * again.
   */
  private Reference keyBytes;
  private Object key;
  int keyLength;

  Object data;
  int dataLength;

  int blockCount;
  int startBlock;

  long timestamp;
  int crcCode;

  int encodingType;
  /**
   * Shared by serializeData and deserializeData, so each resets it before use.
   */
  CRC32 crc = new CRC32();
  Persister owner;

  public PersistentData(Persister owner) {
    this();
    this.owner = owner;
  }

  public PersistentData(Object key, Object data, Persister owner) {
    this(owner);
    setKey(key);
    setData(data);
  }

  private PersistentData() {
    // Cannot be created from the outside.
  }

  protected void setKey(Object key) {
    this.key = key;
  }

  protected void setData(Object data) {
    this.data = data;
  }

  protected Object getKey() {
    return key;
  }

  protected Object getData() {
    return data;
  }

  protected int getBlockCount() {
    return blockCount;
  }

  protected void setBlockCount(int blocks) {
    blockCount = blocks;
  }

  protected int getStartBlock() {
    return startBlock;
  }

  protected void setStartBlock(int block) {
    startBlock = block;
  }

  protected byte[] serializeKey() throws IOException {
    byte[] data = null;
    if (keyBytes != null) {
      data = (byte[]) keyBytes.get();
      if (data != null) {
        return data;
      }
    }

    data = serialize(key);
    // Soft reference keeps the bytes only while memory allows.
    keyBytes = new SoftReference(data);

    return data;
  }

  protected void deserializeKey(byte[] data) throws IOException,
    ClassNotFoundException {
    setKey(deserialize(new ByteArrayInputStream(data)));
  }

  protected byte[] serializeData()
    throws IOException {

    byte[] data = null;

    data = serialize(this.data);

    // Only data larger than 1024 bytes is compressed, and only if requested (encoding type 1).
    if (data.length > 1024) {
      if (encodingType != 1) {
        encodingType = 0;
      } else {
        data = compress(data);
      }
    } else {
      encodingType = 0;
    }

    // The checksum covers the stored, possibly compressed bytes, so deserializeData can check it
    // before decompressing.
    crc.reset();
    crc.update(data);
    crcCode = (int) crc.getValue();
    return data;
  }

  protected void deserializeData(byte[] data) throws
    IOException, ClassNotFoundException {

    crc.reset();
    crc.update(data);

    // crcCode must already hold the value from the matching serializeData; any mismatch raises
    // StreamCorruptedException.
    if ((int) crc.getValue() != crcCode) {
      throw new StreamCorruptedException();
    }

    InputStream inputStream = null;
    inputStream = new ByteArrayInputStream(data);
    setData(deserialize(encodingType == 1 ?
                        decompress(inputStream) : inputStream));
  }

  /**
   * Serializes the given object into a byte array
   */

  private byte[] serialize(Object data) throws IOException,
    NotSerializableException, InvalidClassException {

    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1024);
    ObjectOutputStream os = new ObjectOutputStream(byteStream);
    os.writeObject(data);
    os.close();
    return byteStream.toByteArray();
  }

  /**
   * Reads an object from the given data input stream
   */
  private Object deserialize(InputStream stream) throws IOException,
    ClassNotFoundException {

    // Class passed to ContextObjectInputStream: the owner's context class when set, otherwise this
    // class.
    Class localClass = getClass();

    if (owner.getContext() != null) {
      localClass = owner.getContext().getClass();
    }

    ContextObjectInputStream is = new ContextObjectInputStream(stream, localClass);
    Object returnObject = is.readObject();
    is.close();
    return returnObject;
  }

  private byte[] compress(byte[] data) throws IOException {
    // Starting capacity is at most 128 and the buffer grows as needed; 2000 input bytes give
    // min(128, 1000) = 128.
    ByteArrayOutputStream out =
      new ByteArrayOutputStream(Math.min(128, data.length / 2));
    GZIPOutputStream gout = new GZIPOutputStream(out);
    gout.write(data);
    gout.close();
    return out.toByteArray();
  }

  private InputStream decompress(InputStream in) throws IOException {
    return new GZIPInputStream(in);
  }

  public void update(Updateable object) {
    try {
      // Identity comparison, so only the held data object triggers a write-back with the current
      // encoding type; an IOException is printed, not rethrown.
      if (object == data) {
        owner.setData(key, data, encodingType);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  void setOwner(Persister persister) {
    owner = persister;
  }
}
