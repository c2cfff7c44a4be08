/*
 * Source base class that passes reads, e() and close straight through to the delegate b. A
 * subclass overrides only the calls it needs to change.
 */
package j;

import java.io.IOException;

/**
 * A source which forwards calls to another.
 */
public abstract class k_2 implements x {
  public final x b;

  public k_2(x delegate) {
    // A null delegate is refused at construction, so the forwarding calls can use b freely.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.b = delegate;
  }

  @Override public long b(f_2 sink, long byteCount) throws IOException {
    return b.b(sink, byteCount);
  }

  @Override public y e() {
    return b.e();
  }

  @Override public void close() throws IOException {
    b.close();
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "(" + b.toString() + ")";
  }
}
