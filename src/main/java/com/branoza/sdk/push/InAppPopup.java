/*
 * Shows one in-app message as a full-width PopupWindow pinned to the top or bottom of an activity,
 * records its show, cancel and click events through PayloadBuilder and PushHelper, and runs the
 * tapped action. show2 inflates the view and window and calls bindViews, which fills text, colors
 * and buttons, schedules the automatic close and stores the SHOW event; show2 then posts the
 * actual showing to the UI thread. onClick handles both the button row and the message text, and
 * every click ends in dismiss. popupWindow and popupView are shared between these steps, and
 * broadcastAction is written by selectBroadcastAction just before runAction reads it. Many
 * failures are caught silently.
 */
package com.branoza.sdk.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZaConfig;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

import java.util.Random;

public class InAppPopup implements View.OnClickListener{
	private static Random random = new Random(System.currentTimeMillis());
	private Activity activity = null;
	private InAppMessage message = null;
	private PopupWindow popupWindow = null;
	private View popupView = null;
	private OnDismissListener dismissListener = null;
	/**
	 * Broadcast name chosen by selectBroadcastAction for the tapped button; an empty string means
	 * runAction sends no broadcast.
	 */
	String broadcastAction = "";

	public InAppPopup(Activity activity, InAppMessage message,
			OnDismissListener dismissListener) {
		this.activity = activity;
		this.message = message;
		this.dismissListener = dismissListener;
		
	}

	private void runAction(final Types.ActionType actionType, final String actionValue, String copyText, String copyHint){
		
			// The broadcast's action is the chosen name, a dot and the project id, for example
			// "onShopNotificationClicked." followed by the id, and it carries the app package as
			// an extra.
			if (broadcastAction.length() > 0) {
				try {
					
					Intent wishlistClick = new Intent(
							broadcastAction + "." + ConfigStore.getInstance(activity).getConfig().getProjectId());
					wishlistClick.putExtra("package",
							PushHelper.getAppPackage(activity));
					activity.sendBroadcast(wishlistClick);
				} catch (Exception e) {
					Logger.logError(e.toString());
				}

			}
		
		// The clip is labelled with the project id, and the toast is skipped only for the marker
		// hint.
		if (copyText != null && copyText.length() > 0) {
			try {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText(ConfigStore.getInstance(activity).getConfig().getProjectId(), copyText);
				clipboard.setPrimaryClip(clip);
				// "ï" marks that no toast is wanted
				if(!copyHint.equals("ï")){
					Toast.makeText(activity, copyHint, Toast.LENGTH_LONG).show();
				}
			}

			catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
				
			// The action intent is built and sent on the main looper 500 ms after the broadcast
			// and copy. A null intent is skipped, and any failure is dropped.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			      @Override
			      public void run() {
					try {

						PendingIntent actionIntent = PushMessageService
								.createPendingIntent(activity, actionType,
										actionValue, message.notificationId);
						if (actionIntent != null) {
							actionIntent.send();
						}

					} catch (Exception e) {

					}
			      }
			      
			    }, 500);	
		
	}

	/**
	 * Sets broadcastAction from the button's index and id; an id matching none of the names leaves
	 * it unchanged.
	 */
	private  void selectBroadcastAction(final InAppMessage msg, Context context, int buttonId) {
		try{
		Logger.logDebug(buttonId + "", ConfigStore.getInstance(context).getConfig().isDebug());
		// buttons.get throws for an index past the end of the list, and the empty catch then
		// leaves broadcastAction as it was.
		if(buttonId != -1 && buttonId < 4 && msg.buttons.get(buttonId).id != null){
		if (msg.buttons.get(buttonId).id
				.equals("bo_yes_no_foreground")) {
			// For paired ids, index 0 is the yes or accept side and any other index the no or
			// decline side. For example, index 1 with "bo_accept_decline_background" gives
			// "onDeclineNotificationClicked". Foreground and background ids map to the same names.
			if (buttonId == 0) {
				broadcastAction =  "onYesNotificationClicked";
			} else {
				broadcastAction =  "onNoNotificationClicked";
			}
		} else if (msg.buttons
						.get(buttonId).id.equals("bo_yes_no_background")) {
			if (buttonId == 0) {
				broadcastAction =  "onYesNotificationClicked";
			} else {
				broadcastAction =  "onNoNotificationClicked";
			}
		} else if (msg.buttons
						.get(buttonId).id.equals("bo_accept_decline_foreground")) {
			if (buttonId == 0) {
				broadcastAction =  "onAcceptNotificationClicked";
			} else {
				broadcastAction =  "onDeclineNotificationClicked";
			}
		} else if (msg.buttons
						.get(buttonId).id.equals("bo_accept_decline_background")) {
			if (buttonId == 0) {
				broadcastAction =  "onAcceptNotificationClicked";
			} else {
				broadcastAction =  "onDeclineNotificationClicked";
			}
		} else if (msg.buttons
						.get(buttonId).id
						.equals("bo_shop_now")) {
			broadcastAction =  "onShopNotificationClicked";
		}else if (msg.buttons
						.get(buttonId).id
						.equals("bo_buy_now")) {
			broadcastAction =  "onBuyNotificationClicked";
		}else if (msg.buttons
				.get(buttonId).id
				.equals("bo_share")) {
			broadcastAction =  "onShareNotificationClicked";
		}
	}
		}catch (Exception e) {
			
		}
	}		
	
	/**
	 * Needs popupView to be inflated first, as show2 does. One outer catch covers the whole
	 * method, so an exception anywhere skips the remaining binding, the automatic close and the
	 * SHOW event.
	 */
	private void bindViews() {
		try {
			if (message.backgroundColor != -1) {
				popupView.findViewById(R.id.mainView).setBackgroundColor(PushHelper.stripAlpha(message.backgroundColor));
			}
			TextView textView = (TextView) popupView.findViewById(R.id.popupText);
			// The body text uses the button* style fields. When they yield nothing, the text is
			// rendered as HTML instead.
			if(message.message!=null && message.message.length() > 0){
				CharSequence Text = null;
				SpannableString Text2 = styleButtonText(message.message);
				if(Text2!=null && Text2.length() > 0){
					Text = message.message == null ? ""
							: Text2;
					textView.setText(Text);
				}else{
					Text = message.message != null ? Html
							.fromHtml(message.message) : "";
					textView.setText(Text);
				}
			}
			// A tap on the body text runs the message-level action in onClick.
			textView.setOnClickListener(this);
			if (message.textColor != -1) {
				textView.setTextColor(PushHelper.stripAlpha(message.textColor));
			}
			
			// The layout has three button slots. All are hidden first, and then buttons are shown
			// in list order, so index i fills slot i+1. A fourth button would overrun the id
			// arrays and end binding through the outer catch.
			if (message.buttons.size() > 0) {
				final int buttonIds[] = new int[] { R.id.button1, R.id.button2,
						R.id.button3 };
				final int buttonTitleIds[][] = new int[][] {
						{ R.id.image1, R.id.textButton1 },
						{ R.id.image2, R.id.textButton2 },
						{ R.id.image3, R.id.textButton3 } };
				for (int i = 0; i < buttonIds.length; i++) {
					popupView.findViewById(buttonIds[i]).setVisibility(View.GONE);
					popupView.findViewById(buttonTitleIds[i][0]).setVisibility(View.GONE);
					popupView.findViewById(buttonTitleIds[i][1]).setVisibility(View.GONE);
				}
				ImageLoader2 imLo = new ImageLoader2(activity);
				for (int i = 0; i < message.buttons.size(); i++) {
					Button button = message.buttons.get(i);
					popupView.findViewById(buttonIds[i]).setVisibility(View.VISIBLE);
					popupView.findViewById(buttonIds[i]).setOnClickListener(this);
					// The tag carries the Button object through to onClick.
					popupView.findViewById(buttonIds[i]).setTag(button);
					if (message.textColor != -1) {
						// Colors are swapped for buttons: the message text color fills the button,
						// and the background color tints its label.
						popupView.findViewById(buttonIds[i]).setBackgroundColor(PushHelper.stripAlpha(message.textColor));
					}
					if (button.text != null) {
						popupView.findViewById(buttonTitleIds[i][1]).setVisibility(View.VISIBLE);
						TextView tv = (TextView) popupView.findViewById(buttonTitleIds[i][1]);
						if (message.backgroundColor != -1) {
							tv.setTextColor(PushHelper.stripAlpha(message.backgroundColor));
						}
						if(button.text!=null && button.text.length() > 0){
							CharSequence Text = null;
							SpannableString Text2 = styleTitle(button.text);
							if(Text2!=null && Text2.length() > 0){
								Text = button.text == null ? ""
										: Text2;
								tv.setText(Text);
							}else{
								Text = button.text != null ? Html
										.fromHtml(button.text) : "";
								tv.setText(Text);
							}
						}
					}
					if (button.imgLink != null) {
						popupView.findViewById(buttonTitleIds[i][0]).setVisibility(View.VISIBLE);
						ImageView iv = (ImageView) popupView.findViewById(buttonTitleIds[i][0]);
						// The icon view is handed to ImageLoader2 along with the button's image
						// link.
						imLo.loadImage(button.imgLink, iv);
					}
				}
			} else {
				// With no buttons, the whole button row is hidden.
				popupView.findViewById(R.id.btn_layout).setVisibility(View.GONE);
			}
				try {
					final BranoZaConfig configs = ConfigStore.getInstance(
							activity).getConfig();
					
					// After the configured delay, in milliseconds as postDelayed expects, the
					// popup is closed and a CANCELLED event is stored. The task is posted
					// regardless of later clicks, so if the popup is already gone, dismiss does
					// nothing but the event is still stored.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					      @Override
					      public void run() {
							
					      	 try {
									
									dismiss();
									BOPayLoad dismissEvent = null;
						      			// An empty payload id takes the place of a null one in
						      			// every event built in this class.
						      			if(message.payloadId!=null && message.payloadId.length() > 0){
						      					dismissEvent = PayloadBuilder.buildPushEventPayload(Types.PushEvent.CANCELLED, message.notificationId, null, null, message.payloadId);
						      			}else{
						      				dismissEvent = PayloadBuilder.buildPushEventPayload(Types.PushEvent.CANCELLED, message.notificationId, null, null, "");
						      			}	
						      			if (dismissEvent != null) {
											PushHelper.storePermanentEvent(activity, dismissEvent);
										}
								
								} catch (Exception e) {

								}
					      }
					      
					    }, configs.getInAppDefaultClose());
				} catch (Exception e) {
					Logger.logError(e.toString());
				}	
			
			// The SHOW event is stored here, before show2's posted task actually displays the
			// window.
			BOPayLoad eventShow = null;
			if(message.payloadId!=null && message.payloadId.length() > 0){
				eventShow = PayloadBuilder.buildPushEventPayload(Types.PushEvent.SHOW, message.notificationId, null, null, message.payloadId);
			}else{
				eventShow = PayloadBuilder.buildPushEventPayload(Types.PushEvent.SHOW, message.notificationId, null, null, "");
			}
			if (eventShow != null) {
				PushHelper.storePermanentEvent(activity, eventShow);
			}
			
		} catch (Exception e) {
			
		} 

	}
	/**
	 * Style settings: flags use "1", color is a string for Color.parseColor, and size is a
	 * relative multiplier; empty or "0" means unset. Nothing in this class assigns them, so they
	 * must be set before show2 to take effect.
	 */
	String titleColor, titleStrike, titleBold;
	String titleItalic, titleUnderline, titleSize;
	String buttonColor, buttonStrike, buttonBold;
	String buttonItalic, buttonUnderline, buttonSize;
	
	/**
	 * Returns null for null or empty text or when no title style is set, and callers then fall
	 * back to plain HTML rendering.
	 */
	public SpannableString styleTitle(String text){
		SpannableString snippet = null;
		if(text!=null){
			if(text!=null && text.length() > 0){
				if(hasTitleStyle()){
					snippet = new SpannableString(Html.fromHtml(text));
					// Once any style field is set, all six are read with length(), so each must be
					// non-null. Strike, bold, italic and underline apply only for "1", so a value
					// like "2" makes hasTitleStyle true but adds nothing.
					if (titleStrike.length() > 0 && titleStrike.equals("1")) {
						snippet.setSpan(new StrikethroughSpan(), 0, snippet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (titleColor.length() > 0 && !titleColor.equals("0")) {
						// Color strings go to Color.parseColor, for example "#FF0000". An invalid
						// one throws and, through bindViews' catch, ends binding.
						snippet.setSpan(new ForegroundColorSpan(Color.parseColor(titleColor)), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (titleBold.length() > 0 && titleBold.equals("1")) {
						snippet.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (titleItalic.length() > 0 && titleItalic.equals("1")) {
						snippet.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (titleUnderline.length() > 0 && titleUnderline.equals("1")) {
						snippet.setSpan(new UnderlineSpan(), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (titleSize.length() > 0 && !titleSize.equals("0")) {
						// Size is a multiplier: "1.5" draws the text at 150%.
						float size = Float.parseFloat(titleSize);
						snippet.setSpan(new RelativeSizeSpan(size), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				
			}
		}
		return snippet;
	}
	/**
	 * True when any field is non-null, non-empty and not "0"; otherwise styleTitle returns null.
	 */
	public boolean hasTitleStyle(){
		return ((titleStrike!=null && titleStrike.length() > 0 && !titleStrike.equals("0"))
		|| (titleColor!=null && titleColor.length() > 0 && !titleColor.equals("0"))
		|| (titleBold!=null && titleBold.length() > 0 && !titleBold.equals("0"))
		|| (titleItalic!=null && titleItalic.length() > 0 && !titleItalic.equals("0"))
		|| (titleSize!=null && titleSize.length() > 0 && !titleSize.equals("0"))
		|| (titleUnderline!=null && titleUnderline.length() > 0 && !titleUnderline.equals("0")));
	}
	/**
	 * Follows the same rules as styleTitle but reads the button* fields. bindViews uses it for the
	 * message body, while button labels go through styleTitle.
	 */
	public SpannableString styleButtonText(String text){
		SpannableString snippet = null;
		if(text!=null){
			if(text!=null && text.length() > 0){
				if(hasButtonStyle()){
					snippet = new SpannableString(Html.fromHtml(text));
					if (buttonStrike.length() > 0 && buttonStrike.equals("1")) {
						snippet.setSpan(new StrikethroughSpan(), 0, snippet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (buttonColor.length() > 0 && !buttonColor.equals("0")) {
						snippet.setSpan(new ForegroundColorSpan(Color.parseColor(buttonColor)), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (buttonBold.length() > 0 && buttonBold.equals("1")) {
						snippet.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (buttonItalic.length() > 0 && buttonItalic.equals("1")) {
						snippet.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (buttonUnderline.length() > 0 && buttonUnderline.equals("1")) {
						snippet.setSpan(new UnderlineSpan(), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (buttonSize.length() > 0 && !buttonSize.equals("0")) {
						float size = Float.parseFloat(buttonSize);
						snippet.setSpan(new RelativeSizeSpan(size), 0, snippet.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return snippet;
	}
	public boolean hasButtonStyle(){
		return ((buttonStrike!=null && buttonStrike.length() > 0 && !buttonStrike.equals("0"))
		|| (buttonColor!=null && buttonColor.length() > 0 && !buttonColor.equals("0"))
		|| (buttonBold!=null && buttonBold.length() > 0 && !buttonBold.equals("0"))
		|| (buttonItalic!=null && buttonItalic.length() > 0 && !buttonItalic.equals("0"))
		|| (buttonSize!=null && buttonSize.length() > 0 && !buttonSize.equals("0"))
		|| (buttonUnderline!=null && buttonUnderline.length() > 0 && !buttonUnderline.equals("0")));
	}
	/**
	 * Uses the top layout for both positions; the window spans the full width and wraps its
	 * height. Views are bound before showing, and the showing itself is posted to the UI thread.
	 */
	public void show2() {
		try {
				popupView = LayoutInflater.from(activity).inflate(
						R.layout.b_o_sdk_popup_view_top, null);
				popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(dismissListener);
			
			bindViews();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Rect rectangle = new Rect();  
						Window window = activity.getWindow();  
						window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
						// At the top, the y offset is the visible frame's top edge, which sits
						// below the status bar. At the bottom, it is the navigation bar height.
						if(message.atTop){
							popupWindow
							.showAtLocation(
									activity.getWindow().getDecorView()
											.getRootView(), Gravity.TOP, 0, rectangle.top);
						}else{
							popupWindow
							.showAtLocation(
									activity.getWindow().getDecorView()
											.getRootView(), Gravity.BOTTOM, 0, PushHelper.getNavigationBarHeight(activity));	
						}
						
					} catch (Exception e) {

					}
				}
			});
		} catch (Exception e) {

		}
	}

	
	/**
	 * Calls after the first do nothing, because popupWindow is cleared. Dismissing the window
	 * fires the listener given to the constructor.
	 */
	public void dismiss() {
		try {
			

			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Handles taps on the three buttons and on the message text. Either way the popup is dismissed
	 * at the end, even when no action runs.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.button1 || v.getId() == R.id.button2 || v.getId() == R.id.button3) {
				Button button = (Button) v.getTag();
				try {
					BOPayLoad buttonClickPayLoad = null;
					if(message.payloadId!=null && message.payloadId.length() > 0){
						buttonClickPayLoad = PayloadBuilder.buildPushEventPayload(Types.PushEvent.ACTION, message.notificationId, button.mAction, null, message.payloadId);
	      			}else{
	      				buttonClickPayLoad = PayloadBuilder.buildPushEventPayload(Types.PushEvent.ACTION, message.notificationId, button.mAction, null, "");
	      			}	
	      			if (buttonClickPayLoad != null) {
						PushHelper.storePermanentEvent(activity, buttonClickPayLoad);
					}
	      			// Maps the view to its list index (button1 to 0, button2 to 1, button3 to 2),
	      			// matching the order bindViews used, so selectBroadcastAction sees the right
	      			// button.
	      			int buttonId = 0;
	      			if(v.getId() == R.id.button2){
	      				buttonId = 1;
	      			}else if(v.getId() == R.id.button3){
	      				buttonId = 2;
	      			}
	      			selectBroadcastAction(message, activity, buttonId);
	      			// The broadcast name must be chosen before runAction, because runAction reads
	      			// it.
	      			runAction(button.mAction, button.deepLink, button.bo_copy, button.bo_copy_hint);

				} catch (Exception e) {
					Logger.logError("InAppActivity: error processing deeplink:"
							+ e.toString());
				}
			} else if (v.getId() == R.id.popupText) {
				// A body tap acts only when the message has an action value. Unlike a button tap,
				// it sends the intent at once, with no broadcast or delay; a null intent throws
				// and the error is logged.
				if (message.actionValue != null) {
					BOPayLoad clickPayLoad = null;
					if(message.payloadId!=null && message.payloadId.length() > 0){
						clickPayLoad = PayloadBuilder.buildPushEventPayload(Types.PushEvent.ACTION, message.notificationId, message.actionType, null, message.payloadId);
	      			}else{
	      				clickPayLoad = PayloadBuilder.buildPushEventPayload(Types.PushEvent.ACTION, message.notificationId, message.actionType, null, "");
	      			}	
	      			if (clickPayLoad != null) {
						PushHelper.storePermanentEvent(activity, clickPayLoad);
					}
	      			
	      			try {							
						PendingIntent deepLink = PushMessageService
								.createPendingIntent(activity,
										message.actionType,
										message.actionValue, message.notificationId);
						deepLink.send();
					} catch (Exception e) {
						Logger.logError("InAppActivity: error processing deeplink:"
								+ e.toString());
					}
				}
			}
			dismiss();
		} catch (Exception e) {

		}
	}
}
