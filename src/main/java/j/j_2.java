/*
 * Sink base class that forwards flush, close and e() unchanged to the delegate b. Subclasses only
 * have to override the calls they change.
 */
package j;

import java.io.IOException;

/**
 * A sink which forwards calls to another.
 */
public abstract class j_2 implements w {
  public final w b;

  public j_2(w delegate) {
    // A null delegate is rejected here, so later calls never meet a null b.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.b = delegate;
  }

  @Override public void flush() throws IOException {
    b.flush();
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
