/*
 * Gives its subclasses a WebView prepared by setupWebView, which must run after the content view
 * holding crossImage and webView is set, since both are looked up by id. setNotificationId and the
 * cpid passed to setupWebView tag the ACTION event stored when a link is tapped, and pageFinished
 * lets a subclass see that the page has loaded.
 */
package com.branoza.sdk.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branoza.sdk.R;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.PushEvent;

/**
 * Base of the landing page and the in-app landing message: the WebView of
 * b_o_sdk_activity_landing_page, pageFinished once the page has loaded, the close cross, and links
 * tapped in the page opened outside with an ACTION event for the push they came from.
 */
public class WebViewActivity extends Activity {

    protected WebView webView;
    protected boolean pageFinished = false;
    private String notificationId = "";
    private String campaignId = null;
    private boolean landing = false;

    void setNotificationId(String notificationId) {
        // Null becomes "" so the event payload never gets a null notification id.
        this.notificationId = notificationId == null ? "" : notificationId;
    }

    Activity getSelf() {
        return this;
    }

    void setupWebView(boolean showClose, boolean isLanding, String cpid) {
        landing = isLanding;
        campaignId = cpid;
        View cross = findViewById(R.id.crossImage);
        cross.setVisibility(showClose ? View.VISIBLE : View.GONE);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Set on every finished load and never reset here.
                pageFinished = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The event is stored before the viewer is launched, so a tap is recorded even
                    // when startActivity throws because no app handles the url; the error is then
                    // logged and the activity stays open.
                    BOPayLoad payload = PayloadBuilder.buildPushEventPayload(PushEvent.ACTION, notificationId, ActionType.URL,
                            landing ? "landing" : "inapp", "", campaignId == null ? "" : campaignId);
                    if (payload != null)
                        PushHelper.storePermanentEvent(WebViewActivity.this, payload);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK starts the viewer in a task of its own, apart from this activity,
                    // which finishes next.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
                // Always true, so the WebView never loads a tapped link itself.
                return true;
            }
        });
    }
}
