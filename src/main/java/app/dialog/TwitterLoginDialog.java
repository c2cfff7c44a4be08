/*
 * Runs a web login inside a full-window dialog. It loads the given URL in a WebView, tracks page
 * progress on a bar, and watches each navigation for the callback URL. When a navigation starts
 * with that URL, the dialog reports authorization or denial to the listener and then dismisses
 * itself; the close button reports cancellation. The listener must be a
 * LoginFragment.TwitterCallback, since every use casts it to that type.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import it.sendto.android.client.R;
import it.sendto.android.client.fragment.LoginFragment;

public class TwitterLoginDialog extends Dialog {
    public String callbackUrl;
    public LoginCallback listener;
    /**
     * Shared by both web clients: it is shown at zero when a page starts, advanced by progress
     * events and hidden when the page finishes.
     */
    public final ProgressBar progressBar;

    public interface LoginCallback {
    }

    public TwitterLoginDialog(Context context, String url, String callbackUrl, final LoginCallback listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.twitter_dialog);

        this.callbackUrl = callbackUrl;
        this.listener = listener;

        ImageView imageView = (ImageView) findViewById(R.id.btnClose);
        imageView.setOnClickListener(view -> {
            TwitterLoginDialog.this.dismiss();
            ((LoginFragment.TwitterCallback) listener).fragment.onTwitterLoginCancelled();
        });
        final WebView webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.webViewProgress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the login flow ends when the callback URL is reached
                if (url.startsWith(TwitterLoginDialog.this.callbackUrl)) {
                    // A callback URL containing twitter?denied= means the user refused, so it
                    // takes the cancel path instead of onAuthorized.
                    if (!url.contains("twitter?denied="))
                        ((LoginFragment.TwitterCallback) listener).onAuthorized(Uri.parse(url));
                    else
                        ((LoginFragment.TwitterCallback) listener).fragment.onTwitterLoginCancelled();
                    TwitterLoginDialog.this.dismiss();
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true stops the WebView from loading the callback URL itself.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                try {
                    progressBar.setProgress(progress);
                } catch (Exception e) {
                }

                super.onProgressChanged(view, progress);
            }
        });
        // Loading starts only after both clients are set, so the first page already reports
        // progress and callbacks.
        webView.loadUrl(url);
    }
}
