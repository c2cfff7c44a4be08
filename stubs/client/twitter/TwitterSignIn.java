// Stand-in for Twitter's sign-in (a sign-in service, not rebuilt): gives the address of the sign-in
// page for a new request token. The page sends the user back to the callback URL with the token and
// a verifier, or with "denied".
package twitter;

import android.net.Uri;

import java.util.UUID;

public class TwitterSignIn {
    public static String authenticationUrl(String callbackUrl) {
        return "https://api.twitter.com/oauth/authenticate?oauth_token=" + UUID.randomUUID()
                + "&oauth_callback=" + Uri.encode(callbackUrl);
    }
}
