// Stand-in for Facebook's login (a sign-in service, not rebuilt): there is no session to end.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
