/*
 * Turns one JSON object with short keys into an in-app message record whose public fields the
 * display code reads directly. The private constructor sets every default, and fromJson overwrites
 * a field only when its key is present, so absent keys keep those defaults. Action keys are tried
 * in a fixed order and the first one found wins. isExpired later compares the stored expiry, in
 * seconds, with the clock.
 */
package com.branoza.sdk.push;

import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.Types;

public class InAppMessage implements Serializable {

	public String title;
	public String message;
	public String imageUrl;
	public Types.PushType type;
	public String copyText;
	public String copyHint;;
	public boolean atTop;
	public String actionValue;
	public Types.ActionType actionType;
	public List<Button> buttons;
	public int priority;	
	/**
	 * Colors are ARGB ints. The default 0xffffffff is the int -1, which the popup treats as unset,
	 * so it leaves the layout's own color in place.
	 */
	public int backgroundColor;
	public int textColor;
	/**
	 * Expiry is in seconds since the epoch; -1 means the message never expires.
	 */
	public long expiry;
	public String notificationId;
	public String payloadId; 
	/**
	 * Formats are strings with exactly five '|' separators, that is six fields; the default has
	 * all six fields empty.
	 */
	public String mainFormat;
	public String buttonFormat;
	public boolean closable;
	public boolean hasBorder;
	public boolean transparent;
	public boolean dismissable;
	public String groupLabel;
	public String onActivityNames;
	public String offActivityNames;
	public boolean persistent;

	/**
	 * Private, so instances come only from fromJson. buttons starts as an empty list, so callers
	 * can take its size without a null check.
	 */
	private InAppMessage() {
		buttons = new ArrayList<Button>();
		backgroundColor = 0xffffffff;
		textColor = 0xffffffff;
		expiry = -1;
		notificationId="";
		payloadId = null;
		mainFormat = "|||||";
		buttonFormat = "|||||";
		closable = true;
		hasBorder = true;
		transparent = true;
		dismissable = true;
		groupLabel = null;
		onActivityNames=null;
		offActivityNames=null;
		persistent = true;
	}

	public static InAppMessage fromJson(JSONObject block, String payloadId) {

		InAppMessage msg = new InAppMessage();

		// optLong yields 0 for a non-numeric value, and isExpired then reports the message as
		// already expired.
		if (block.has("cexp")) {
			msg.expiry = block.optLong("cexp");
		}

		// Counts the separators before trimming. Only a value with exactly five, such as
		// "a|b|c|d|e|f", replaces the default; "a|b" is ignored.
		if (block.has("mf")) {
			String mf = block.optString("mf");
			int b = 0;
			for (int i = 0; i < mf.length(); i++) {
				if (mf.charAt(i) == '|')
					b++;
			}
			if (b == 5)
				msg.mainFormat = block.optString("mf").trim();
		}

		// Stored as passed, even null; the popup substitutes an empty string when it builds
		// events.
		msg.payloadId = payloadId;

		if (block.has("bf")) {
			String bf = block.optString("bf");
			int b = 0;
			for (int i = 0; i < bf.length(); i++) {
				if (bf.charAt(i) == '|')
					b++;
			}
			if (b == 5)
				msg.buttonFormat = block.optString("bf").trim();
		}

		if (block.has("nid")) {
			msg.notificationId = block.optString("nid");
		}
		
		if (block.has("t")) {
			msg.title = block.optString("t");
		}

		if (block.has("m")) {
			msg.message = block.optString("m");
		}
		// An unrecognized type value leaves type null.
		if (block.has("type")) {
			if ("basic".equalsIgnoreCase(block.optString("type"))) {
				msg.type = Types.PushType.BASIC;
			} else if ("image".equalsIgnoreCase(block.optString("type"))) {
				msg.type = Types.PushType.IMAGE;
			} else if ("landing".equalsIgnoreCase(block.optString("type"))) {
				msg.type = Types.PushType.LANDING;
			}
		}
		if (block.has("p")) {
			// Any value other than "top", in any case, places the message at the bottom.
			msg.atTop = block.optString("p").equalsIgnoreCase("top");
		}

		if (block.has("bo_copy")) {
			// Copy text is taken only when it is non-empty and not "0". A hint that is present but
			// blank falls back to a fixed message; a non-blank hint is used as given.
			if(block.optString("bo_copy").length()>0 && !block.optString("bo_copy").equalsIgnoreCase("0")){
				msg.copyText = block.optString("bo_copy");
				if(block.has("bo_copy_hint") && block.optString("bo_copy_hint").trim().length()>0)
				msg.copyHint = block.optString("bo_copy_hint");
				else if(block.has("bo_copy_hint"))
					msg.copyHint = "Your promo code copied successfully";
				else
					// marker meaning no toast is shown after copying
					msg.copyHint = "ï";
				
			}
		}
		
		// Only the first action key found in this order is used, so a block with both "d" and "u"
		// becomes a deep link. With none present, actionType and actionValue stay null.
		if (block.has("d")) {
			msg.actionType = Types.ActionType.DEEP_LINK;
			msg.actionValue = block.optString("d");
		} else if (block.has("u")) {
			msg.actionType = Types.ActionType.URL;
			msg.actionValue = block.optString("u");
		} else if (block.has("sh")) {
			msg.actionType = Types.ActionType.SHARE;
			msg.actionValue = block.optString("sh");
		} else if (block.has("l")) {
			msg.actionType = Types.ActionType.LANDING_PAGE;
			msg.actionValue = block.optString("l");
		} else if (block.has("lur")) {
			msg.actionType = Types.ActionType.LANDING_PAGE_URL_RIGHT;
			msg.actionValue = block.optString("lur");
		} else if (block.has("lul")) {
			msg.actionType = Types.ActionType.LANDING_PAGE_URL_LEFT;
			msg.actionValue = block.optString("lul");
		} else if (block.has("lut")) {
			msg.actionType = Types.ActionType.LANDING_PAGE_URL_TOP;
			msg.actionValue = block.optString("lut");
		} else if (block.has("lub")) {
			msg.actionType = Types.ActionType.LANDING_PAGE_URL_BOTTOM;
			msg.actionValue = block.optString("lub");
		} else if (block.has("mp")) { 
			msg.actionType = Types.ActionType.MAP;
			msg.actionValue = block.optString("mp");
		} else if (block.has("cl")) { 
			msg.actionType = Types.ActionType.CALL;
			msg.actionValue = block.optString("cl");
		} else if (block.has("api")) { 
			msg.actionType = Types.ActionType.API;
			msg.actionValue = block.optString("api");
		} else if (block.has("unrestrict")&& block.optString("unrestrict").equalsIgnoreCase("1")) { 
			msg.actionType = Types.ActionType.UNRESTRICT;
			msg.actionValue = block.optString("unrestrict");
		} 

		if (block.has("b")) {
			// optJSONArray returns null when "b" is not an array, which leaves the button list
			// empty.
			JSONArray buttonsJson = block.optJSONArray("b");
			if (buttonsJson != null)
				for (int i = 0; i < buttonsJson.length(); i++) {
					msg.buttons.add(Button.parse(buttonsJson
							.optJSONObject(i)));
				}
		}

		if (block.has("i")) {
			msg.imageUrl = block.optString("i");
			try {
				String imgLinkurl = msg.imageUrl;
				URL urlC = new URL(imgLinkurl);
				URI uri = new URI(urlC.getProtocol(), urlC.getUserInfo(), urlC.getHost(), urlC.getPort(), urlC.getPath(), urlC.getQuery(), urlC.getRef());
				msg.imageUrl = uri.toURL().toString();
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
		if (block.has("pc")) {
			msg.backgroundColor = parseColor(block.optString("pc"));
		}
		if (block.has("sc")) {
			msg.textColor = parseColor(block.optString("sc"));
		}

		// Each flag becomes true only for the exact value "1". Any other present value, such as
		// "0" or "true", sets it false, and an absent key keeps the true default.
		if (block.has("close")) {
			msg.closable = block.optString("close").equalsIgnoreCase("1");
		}
		if (block.has("border")) {
			msg.hasBorder = block.optString("border").equalsIgnoreCase("1");
		}
		if (block.has("trans")) {
			msg.transparent = block.optString("trans").equalsIgnoreCase("1");
		}
		if (block.has("dismiss")) {
			msg.dismissable = block.optString("dismiss").equalsIgnoreCase("1");
		}
		if (block.has("lgb")) {
			msg.groupLabel = block.optString("lgb");
		}

		if (block.has("persist")) {
			msg.persistent = block.optString("persist").equalsIgnoreCase("1");
		}
		// onActivities wins. offActivities is read only when onActivities is absent or empty, so
		// at most one of the two is set.
		if (block.has("onActivities") && block.optString("onActivities").length()>0) {
			msg.onActivityNames = block.optString("onActivities");
		}
		if (msg.onActivityNames==null && block.has("offActivities") && block.optString("offActivities").length()>0) {
			msg.offActivityNames = block.optString("offActivities");
		}
		

		return msg;
	}

	/**
	 * Hex without a leading '#' is parsed as a long and cut to 32 bits: "ff000000" gives
	 * 4278190080, which becomes -16777216, opaque black. Six digits such as "ff0000" leave alpha
	 * at zero. Non-hex input throws NumberFormatException out of fromJson.
	 */
	private static int parseColor(String hex) {
		return (int) Long.parseLong(hex, 16);
	}

	/**
	 * The expiry seconds are multiplied by 1000 to get milliseconds before the comparison with
	 * now. -1 is the only value that never expires, so an expiry of 0 counts as expired.
	 */
	public boolean isExpired() {
		if (expiry == -1) {
			return false;
		} else {
			Date exp = new Date(expiry * 1000);
			Date now = new Date(System.currentTimeMillis());
			return now.after(exp);
		}
	}
}
