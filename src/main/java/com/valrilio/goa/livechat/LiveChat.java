/*
 * Opens the chat page in a WebView, with the user's name and e-mail as query parameters. onCreate
 * builds the toolbar, sets up the WebView and its spinner, then builds the address from the
 * urlLiveChat string and AppPreference and loads it. onBackPressed lets the WebView's history go
 * first.
 */
package com.valrilio.goa.livechat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;

/**
 * Live chat with the operator's agents: the chat window page of the chat service in a WebView,
 * opened as the visitor the app knows (name and e-mail when signed in, "Guest" otherwise).
 */
public class LiveChat extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleTextView.setText("Live Chat");
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);

        progressBar = (ProgressBar) findViewById(R.id.liveChatProgressBar);
        webView = (WebView) findViewById(R.id.webViewLiveChat);
        // WebView runs no script unless told to, so it is switched on here for the chat page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links opening inside this view instead of leaving the app.
        // The spinner hides when a page finishes and is not shown again for later pages.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        AppPreference appPreference = new AppPreference(this);
        String name = "Guest";
        String email = "";
        // When signed out, the page gets the name "Guest" and an empty e-mail.
        if (appPreference.getLoginFlag()) {
            name = appPreference.getUserName();
            email = appPreference.getEmail();
        }
        // appendQueryParameter escapes the values, so spaces and "@" travel safely in the address.
        // A guest gives name=Guest and an email parameter with an empty value.
        String url = Uri.parse(getResources().getString(R.string.urlLiveChat)).buildUpon()
                .appendQueryParameter("name", name)
                .appendQueryParameter("email", email)
                .build().toString();
        // Shown before loading starts and hidden by onPageFinished.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps back through the chat pages first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
