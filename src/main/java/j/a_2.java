/*
 * Writes pass to the wrapped sink b in chunks. Every delegate call, whether a write, flush or
 * close, is bracketed the same way: c.f() runs first, then c.a(flag) runs in finally. The flag is
 * true only if the delegate returned normally. On an IOException, if c.g() is true, c.a(e) is
 * thrown in its place.
 */
package j;

import java.io.IOException;

/**
 * A {@link w} that runs every call on the delegate {@link #b} under the timeout {@link #c}.
 */
public class a_2 implements w {
  public final c_2 c;
  public final w b;

  public a_2(c_2 timeout, w sink) {
    c = timeout;
    b = sink;
  }

  @Override public void a(f_2 source, long byteCount) throws IOException {
    z.a(source.c, 0L, byteCount);

    // A chunk ends at byteCount or at the first segment boundary reaching 65536 bytes. For
    // example, 100000 bytes in 8192-byte segments gives 65536, then 34464.
    while (byteCount > 0L) {
      // Count out segments until byteCount bytes or at least 65536 bytes are covered.
      long toWrite = 0L;
      // The loop walks the segments from source.b through each f link. Each segment's size is c
      // minus b.
      for (t s = source.b; toWrite < 65536L; s = s.f) {
        int segmentSize = s.c - s.b;
        toWrite += segmentSize;
        if (toWrite >= byteCount) {
          toWrite = byteCount;
          break;
        }
      }

      // The flag stays false if the delegate throws, and c.a receives it in finally.
      boolean throwOnTimeout = false;
      c.f();
      try {
        b.a(source, toWrite);
        // byteCount only drops after a successful write, so a failed chunk is not counted as sent.
        byteCount -= toWrite;
        throwOnTimeout = true;
      } catch (IOException e) {
        throw c.g() ? c.a(e) : e;
      } finally {
        c.a(throwOnTimeout);
      }
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    c.f();
    try {
      b.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw c.g() ? c.a(e) : e;
    } finally {
      c.a(throwOnTimeout);
    }
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    c.f();
    try {
      b.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw c.g() ? c.a(e) : e;
    } finally {
      c.a(throwOnTimeout);
    }
  }

  @Override public y e() {
    return c;
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + b + ")";
  }
}
