/*
 * Shows one in-app message as a full-screen activity, using the serialized InAppMessage passed in
 * the "model" extra. onCreate builds either an image view or a themed landing-page web view and
 * records a SHOW event. onClick records an ACTION event and fires the message's PendingIntent.
 * onDestroy records CANCELLED unless the "skipDismissed" preference holds this notification id,
 * and always stamps the last-click time in PushStateStore. The Gate callbacks isOpen and isReady
 * close the activity or reveal the close button.
 */
package com.branoza.sdk.push;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZaConfig;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.state.PushStateStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.PushType;

public class InAppActivity extends WebViewActivity implements View.OnClickListener, Gate {

	private InAppMessage model = null;
	private ImageLoader2 imageLoader = null;
	/**
	 * Set when the instance is constructed, before onCreate; onKeyDown measures the back-button
	 * lock from this point.
	 */
	private long startTime = System.currentTimeMillis();
	
	private void showLandingPage() {
		try {
			
			setupWebView(model.closable, false, null);
			BranoZaConfig config = ConfigStore.getInstance(this).getConfig();
			Handler mHandler = new Handler();
			// Closes the activity if the page has not finished loading within the configured wait
			// time, in milliseconds. The pageFinished flag is inherited from WebViewActivity.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!pageFinished) {
						finish();
					}
				}
			}, config.getLandingPageWaitTime());
			findViewById(R.id.crossImage).setOnClickListener(this);
			// A tap on the dimmed root area closes the message only when the model is dismissable.
			if(model.dismissable)
				findViewById(R.id.root).setOnClickListener(this);

			if(!model.closable)
				findViewById(R.id.crossImage).setVisibility(View.GONE);
			if(model.transparent)
				webView.setBackgroundColor(android.graphics.Color.WHITE);
			else
				webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			// actionValue is loaded as the page URL, so for landing messages it must be a URL the
			// web view can open.
			webView.loadUrl(model.actionValue);

		} catch (Exception e) {
			Logger.logError(e.toString());
		}
	}

	private void setupImageView() {
		try{
			findViewById(R.id.crossImage).setOnClickListener(this);
			// The close button starts hidden for image messages; isReady shows it later if the
			// model is closable.
			findViewById(R.id.crossImage).setVisibility(View.GONE);
			ImageView imgView = (ImageView)findViewById(R.id.imageView);
			imageLoader.loadImage(model.imageUrl, imgView, this);
			imgView.setOnClickListener(this);
		}catch (Exception e){
			
		}
	}

	/**
	 * Always finishes the activity and returns false.
	 */
	@Override
	public boolean isOpen() {
		try{
			finish();
		}catch (Exception e){
			
		}
		return false;
	}

	@Override
	public boolean isReady() {
		try {
			Handler mHandler = new Handler(getMainLooper());
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						if (model.closable)
							findViewById(R.id.crossImage).setVisibility(View.VISIBLE);
					} catch (Exception e) {
						
					}
				}

			});
		} catch (Exception e) {

		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		try {
			
			// Only the image or the popup text triggers the action. Any other clickable view, such
			// as the cross or the root, falls through to finish() without recording anything.
			if (v.getId() == R.id.imageView || v.getId() == R.id.popupText) {
				BOPayLoad payload = null;
				if (model.actionValue != null) {
					// An empty or null payloadId is sent as "", so the builder never receives null
					// for it. The same rule applies to the SHOW and CANCELLED events.
					if (model.payloadId != null && model.payloadId.length()>0) {
						payload = PayloadBuilder.buildPushEventPayload(PushEvent.ACTION, model.notificationId,
								model.actionType, null, model.payloadId);
					} else {
						payload = PayloadBuilder.buildPushEventPayload(PushEvent.ACTION, model.notificationId,
								model.actionType, null, "");
					}

					if (payload != null) {
						PushHelper.storePermanentEvent(this, payload);
					}
					
					// A failure while building or sending the PendingIntent is logged, and the
					// activity still finishes.
					try {
						PendingIntent pIntent = PushMessageService.createPendingIntent(this, model.actionType, model.actionValue, model.notificationId);
						pIntent.send();
					} catch (Exception e) {
						Logger.logError("InAppActivity: error processing deeplink:" + e.toString());
					}
				}
			}
			finish();
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			
			model = (InAppMessage)getIntent().getSerializableExtra("model");
			this.setNotificationId(model.notificationId);
			imageLoader = new ImageLoader2(this);

			// Any other message type sets no content view, but the SHOW event is still recorded
			// below.
			if (model.type == PushType.IMAGE) {
				setContentView(R.layout.b_o_sdk_layout_imageview);
				setupImageView();
			} else if (model.type == PushType.LANDING) {
				
				// The theme is chosen before setContentView so that it applies to the inflated
				// layout. An action type that is not a positioned landing page falls back to the
				// top theme.
				if (model != null && model.actionType == ActionType.LANDING_PAGE_URL_TOP) {
					setTheme(R.style.Theme_Transparent_Top);
				} else if (model != null && model.actionType == ActionType.LANDING_PAGE_URL_BOTTOM) {
					setTheme(R.style.Theme_Transparent_Bottom);
				} else if (model != null && model.actionType == ActionType.LANDING_PAGE_URL_LEFT) {
					setTheme(R.style.Theme_Transparent_Left);
				} else if(model != null && model.actionType == ActionType.LANDING_PAGE_URL_RIGHT) {
					setTheme(R.style.Theme_Transparent_Right);
				} else {
					setTheme(R.style.Theme_Transparent_Top);
				}
				setContentView(R.layout.b_o_sdk_activity_landing_page);
				if (model.groupLabel != null && model.groupLabel.length() > 0) {
					try {
						// groupLabel is parsed as a colour string such as "#80000000". An invalid
						// value is ignored and the layout's own background stays.
						findViewById(R.id.root).setBackgroundColor(android.graphics.Color.parseColor(model.groupLabel));
					} catch (Exception e) {
						
					}
				} else {
					// Alpha 166 of 255 gives black at about 65 % opacity behind the page.
					findViewById(R.id.root).setBackgroundColor(android.graphics.Color.argb(166, 0, 0, 0));
				}
				
				if(model.hasBorder) {
					findViewById(R.id.rl).setBackgroundResource(R.drawable.b_o_sdk_drop_shadow);
				}
				
				showLandingPage();
			}

			BOPayLoad payload = null;
			if (model.payloadId != null && model.payloadId.length()>0) {
				payload = PayloadBuilder.buildPushEventPayload(PushEvent.SHOW, model.notificationId, null, null,
						model.payloadId);
			} else {
				payload = PayloadBuilder.buildPushEventPayload(PushEvent.SHOW, model.notificationId, null, null, "");
			}
			if (payload != null) {
				PushHelper.storePermanentEvent(this, payload);
			}

		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// onDestroy also runs after a click, so a CANCELLED event follows an ACTION event
			// unless the stored "nid" matches this notification id.
			if (getSharedPreferences("skipDismissed", MODE_PRIVATE).getString("nid", "").equals(model.notificationId)){
				
			}else{
				BOPayLoad payload = null;
				if (model.payloadId != null && model.payloadId.length()>0) {
					payload = PayloadBuilder.buildPushEventPayload(PushEvent.CANCELLED, model.notificationId, null, null,
							model.payloadId);
				} else {
					payload = PayloadBuilder.buildPushEventPayload(PushEvent.CANCELLED, model.notificationId, null, null, "");
				}
				if (payload != null) {
					PushHelper.storePermanentEvent(this, payload);
				}
				
			}

			// The last-click timestamp is updated on every destroy, whether the message was
			// clicked, dismissed or skipped.
			PushState pushState = PushStateStore.getInstance(this).loadConfig();
			pushState.setLastClickPushTimestamp(PushHelper.currentTimeSeconds());
			PushStateStore.getInstance(this).saveConfig(pushState);
		}catch (Exception e){
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			// For persistent messages, Back is swallowed during the first 3000 ms after
			// construction. For example, Back at 2.5 s is ignored and Back at 3.1 s closes
			// normally.
			if (keyCode == KeyEvent.KEYCODE_BACK && model.persistent && (System.currentTimeMillis() - startTime < 3000))
				return true;
		}catch (Exception e){
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
