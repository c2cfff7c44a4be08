package j;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * An {@link x} that is also a {@link ReadableByteChannel} and offers typed reads.
 */
public interface h_2 extends x, ReadableByteChannel {
  /**
   * Combines x with ReadableByteChannel, so it can be passed to NIO code that reads from channels.
   */
  long a(byte b) throws IOException;

  long a(w sink) throws IOException;

  boolean a(long offset, i_2 bytes) throws IOException;

  f_2 d();

  i_2 d(long byteCount) throws IOException;

  byte[] e(long byteCount) throws IOException;

  String f() throws IOException;

  String f(long byteCount) throws IOException;

  int g() throws IOException;

  void g(long byteCount) throws IOException;

  boolean h() throws IOException;

  short i() throws IOException;

  long j() throws IOException;

  /**
   * k exposes an InputStream for APIs that take java.io streams.
   */
  InputStream k();

  /**
   * Removes a byte from this source and returns it.
   */
  byte readByte() throws IOException;

  int readInt() throws IOException;

  short readShort() throws IOException;

  void skip(long byteCount) throws IOException;
}
