/*
 * Sends the text held in mBody as a UTF-8 JSON body, and the listener passed in gets the reply as
 * text.
 */
package com.valrilio.goa.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * Volley POST whose body is the given JSON text and whose reply is handed on as a String.
 */
public class VolleyRequestPOST extends StringRequest {

	private String mBody;

	public VolleyRequestPOST(String url, String body, Listener<String> listener, ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		mBody = body;
	}

	@Override
	public String getBodyContentType() {
		// Sent as the Content-Type header, so the server reads the body as UTF-8 JSON.
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (mBody == null) {
			// A null body sends the POST without any body.
			return null;
		}
		try {
			return mBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
