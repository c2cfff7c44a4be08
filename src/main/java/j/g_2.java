package j;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A {@link w} that is also a {@link WritableByteChannel} and offers typed writes.
 */
public interface g_2 extends w, WritableByteChannel {
  /**
   * Every write returns a g_2, so calls can be chained.
   */
  g_2 a(i_2 source) throws IOException;

  g_2 a(String string) throws IOException;

  g_2 c(long v) throws IOException;

  /**
   * d exposes a buffer of type f_2.
   */
  f_2 d();

  @Override void flush() throws IOException;

  g_2 h(long v) throws IOException;

  /**
   * Combines w with WritableByteChannel, so it can be passed to NIO code that writes to channels.
   */
  g_2 write(byte[] source) throws IOException;

  g_2 write(byte[] source, int offset, int byteCount) throws IOException;

  /**
   * Writes a byte to the sink.
   */
  g_2 writeByte(int b) throws IOException;

  g_2 writeInt(int i) throws IOException;

  g_2 writeShort(int s) throws IOException;
}
