package f.a.a.a.annotations;

/**
 * Single no-argument callback; each implementer decides what refreshing means.
 */
public interface Refreshable {

    public void refresh();

}
