/*
 * Contract for components that can reload their shown data on demand.
 */
package it.sendto.android.client.annotations;

public interface Refreshable {

    public void refresh();

}
