/*
 * A plain holder of the sign-up form's four values, set once by the constructor; the fields stay
 * public and can still be changed.
 */
package it.sendto.android.client.model;

/**
 * A new account, as sent to POST users.
 */
public class RegistrationItem {

    public String first_name;
    public String last_name;
    public String email;
    public String password;

    public RegistrationItem(String first_name, String last_name, String email, String password) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.password = password;
    }
}
