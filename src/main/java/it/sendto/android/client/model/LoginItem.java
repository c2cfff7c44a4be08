package it.sendto.android.client.model;

/**
 * Credentials for users/login: an e-mail and password, or a Twitter token and verifier.
 */
public class LoginItem {

    public String email;
    public String password;
    public String oauth_token;
    public String oauth_verifier;

    public LoginItem(String email, String password, String oauth_token, String oauth_verifier) {
        this.email = email;
        this.password = password;
        this.oauth_token = oauth_token;
        this.oauth_verifier = oauth_verifier;
    }
}
