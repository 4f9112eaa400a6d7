/*
 * Turns one JSON image-button description from a push payload into an ImageBtn object. The
 * package-private static create method picks the action from the first matching action key, then
 * fills in optional copy text, an image URL, a title, a message and the "n" value. The constructor
 * is private, so create is the only way to build one.
 */
package com.branoza.sdk.push;

import java.io.Serializable;
import java.net.URI;
import java.net.URL;

import org.json.JSONObject;

import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.Types.ActionType;

public class ImageBtn implements Serializable{

	/**
	 * Null when no action key matches, including an "unrestrict" value other than "1".
	 */
	public ActionType mAction;
	public String deepLink;
	public String imgLink;
	/**
	 * title and message start as null, and only the "t" and "m" keys set them.
	 */
	public String title=null;
	public String message=null;
	public String n;
	public String bo_copy;
	public String bo_copy_hint;

	private ImageBtn() {
	}

	static ImageBtn create(JSONObject obj) {
		// d-Deeplink; u-Http URL;
		ImageBtn b = new ImageBtn();

		// The keys are tested in a fixed order and the first one present decides the action, so
		// {"sh":..., "mp":...} yields SHARE. The chosen key's value is always copied into
		// deepLink.
		if (obj.has("d")) {
			b.mAction = ActionType.DEEP_LINK;
			b.deepLink = obj.optString("d");
		} else if (obj.has("u")) {
			b.mAction = ActionType.URL;
			b.deepLink = obj.optString("u");
		} else if (obj.has("sh")) {
			b.mAction = ActionType.SHARE;
			b.deepLink = obj.optString("sh");
		} else if (obj.has("l")) {
			b.mAction = ActionType.LANDING_PAGE;
			b.deepLink = obj.optString("l");
		} else if (obj.has("lur")) {
			b.mAction = ActionType.LANDING_PAGE_URL_RIGHT;
			b.deepLink = obj.optString("lur");
		} else if (obj.has("lul")) {
			b.mAction = ActionType.LANDING_PAGE_URL_LEFT;
			b.deepLink = obj.optString("lul");
		} else if (obj.has("lut")) {
			b.mAction = ActionType.LANDING_PAGE_URL_TOP;
			b.deepLink = obj.optString("lut");
		} else if (obj.has("lub")) {
			b.mAction = ActionType.LANDING_PAGE_URL_BOTTOM;
			b.deepLink = obj.optString("lub");
		} else if (obj.has("mp")) {
			b.mAction = ActionType.MAP;
			b.deepLink = obj.optString("mp");
		} else if (obj.has("cl")) {
			b.mAction = ActionType.CALL;
			b.deepLink = obj.optString("cl");
		} else if (obj.has("api")) {
			b.mAction = ActionType.API;
			b.deepLink = obj.optString("api");
		} else if (obj.has("unrestrict") && obj.optString("unrestrict").equalsIgnoreCase("1")) {
			b.mAction = ActionType.UNRESTRICT;
			b.deepLink = obj.optString("unrestrict");
		}
		
		// Copy text is skipped when it is empty or "0". When it is kept, the hint comes from a
		// non-blank "bo_copy_hint". A blank hint gets the default sentence, and a missing one gets
		// a fixed literal, so the hint is never null alongside bo_copy.
		if (obj.has("bo_copy") && obj.optString("bo_copy").length() > 0 && !obj.optString("bo_copy").equalsIgnoreCase("0")) {
			b.bo_copy = obj.optString("bo_copy");
			if (obj.has("bo_copy_hint") && obj.optString("bo_copy_hint").trim().length() > 0) {
				b.bo_copy_hint = obj.optString("bo_copy_hint");
			} else {
				if (obj.has("bo_copy_hint")) {
					b.bo_copy_hint = "Your promo code copied successfully";
				} else {
					b.bo_copy_hint = "\u00ef";
				}
			}
		}
		
		if (obj.has("i")) {
			b.imgLink = obj.optString("i");
			
			String url = b.imgLink;
			try {
				URL u = new URL(url);
				// Rebuilding through the multi-argument URI constructor percent-encodes illegal
				// characters, for example a space in the path becomes %20. On a malformed URL the
				// unencoded string is kept and the error logged.
				url = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(),
						u.getQuery(), u.getRef()).toURL().toString();
				b.imgLink = url;
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
		
		if (obj.has("t")) {
			b.title = obj.optString("t");
			
		}
		if (obj.has("m")) {
			b.message = obj.optString("m");
			
		}
		// "n" is copied as a string and is not checked.
		if (obj.has("n")) {
			b.n  = obj.optString("n");
		}
		return b;
	}

}
