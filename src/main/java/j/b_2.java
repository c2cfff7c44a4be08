/*
 * Every read and close on source b is wrapped so that c.a(flag) always runs afterwards. The flag
 * is true only if the delegate returned normally. An IOException is replaced by c.a(e) when c.g()
 * is true.
 */
package j;

import java.io.IOException;

/**
 * An {@link x} that runs reads on the delegate {@link #b} under the timeout {@link #c}.
 */
public class b_2 implements x {
  public final c_2 c;
  public final x b;

  public b_2(c_2 timeout, x source) {
    c = timeout;
    b = source;
  }

  @Override public long b(f_2 sink, long byteCount) throws IOException {
    boolean throwOnTimeout = false;
    // Here c.f() runs before the read, and the try/finally makes sure c.a follows it.
    c.f();
    try {
      long result = b.b(sink, byteCount);
      throwOnTimeout = true;
      return result;
    } catch (IOException e) {
      throw c.g() ? c.a(e) : e;
    } finally {
      c.a(throwOnTimeout);
    }
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    // Close uses the same flag pattern as the read.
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
    return "AsyncTimeout.source(" + b + ")";
  }
}
