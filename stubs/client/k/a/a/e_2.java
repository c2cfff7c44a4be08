// Stand-in for an outside call that no served package can be matched to: the app calls it with its
// main activity at start; it does nothing.
package k.a.a;

import android.app.Activity;

public class e_2 {
    public static void a(Activity activity) {
    }
}
