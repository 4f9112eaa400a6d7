/*
 * Holds a cart's total, revenue and currency plus optional abandon-cart links, and turns them into
 * one of two JSON shapes. Instances come only from create, which returns null when the amounts or
 * currency fail its checks; setters then fill in the optional strings. getBOFormat writes short
 * keys and getBOFormatBatch writes long keys. Both follow the same rule: a string is written only
 * when it is non-null and not blank, while total and revenue are always written.
 */
package com.branoza.sdk.model;

import com.branoza.sdk.util.Logger;

import org.json.JSONObject;

public class BOCart
{

	private double total;
	private double revenue;
	private String cartId = "";
	private String currency = "";
	/**
	 * Optional strings start empty, so the serializers leave them out until a setter stores a
	 * non-blank value. The setters also accept null, which the serializers skip in the same way.
	 */
	private String abandon_cart_url ="";
	private String abandon_cart_deeplink_android = "";
	private String abandon_cart_deeplink_ios = "";
	private long timestamp;

	
	/*
	 * Constructor for the class
	 */
	private BOCart()
	{
		
	}

	/**
	 * Returns null instead of throwing when total or revenue is negative, or when currency is null
	 * or only whitespace, so callers must check the result; zero amounts are accepted. The
	 * timestamp is taken here, at creation.
	 */
	public static BOCart create(double total,double revenue,String currency)
	{
		BOCart boCart = null;
		if ((total < 0 || revenue < 0 || currency== null || currency.trim().length() == 0))
		{
			Logger.logError("BOCart: please pass valid arguments, total >= 0; revenue >= 0; currency should not be null and should not be blank");
		}
		else 
		{
			boCart = new BOCart();
			boCart.revenue = revenue;
			boCart.timestamp = System.currentTimeMillis();
			boCart.total = total;
			boCart.currency = currency;
		}
		return boCart;
	}
	
	/**
	 * Returns the cart data in JSONObject format
	 */
	public JSONObject getBOFormat()
	{
		// Each call builds a fresh object, so later setter calls show up in the next result. If
		// any put throws, for example when org.json rejects a NaN or infinite total, the method
		// returns null instead of a partly filled object.
		JSONObject cartJson = null;
		try
		{
			cartJson = new JSONObject();
			if (cartId != null && cartId.trim().length() > 0)
			{
				cartJson.put("cid", cartId);
			}
			
			if (abandon_cart_url != null && abandon_cart_url.trim().length() > 0)
			{
				cartJson.put("acu", abandon_cart_url);
			}
			
			if (abandon_cart_deeplink_android != null && abandon_cart_deeplink_android.trim().length() > 0)
			{
				cartJson.put("aca", abandon_cart_deeplink_android);
			}
			
			if (abandon_cart_deeplink_ios != null && abandon_cart_deeplink_ios.trim().length() > 0)
			{
				cartJson.put("aci", abandon_cart_deeplink_ios);
			}
			cartJson.put("tp", total);
			cartJson.put("rp", revenue);
			if (currency != null && currency.trim().length() > 0)
			{
				cartJson.put("rs", currency);
			}
		}
		catch (Exception e)
		{
			cartJson = null;
		}
		return cartJson;
	}

	/**
	 * Returns the cart data in Batch format
	 */
	public JSONObject getBOFormatBatch()
	{
		JSONObject cartJson = null;
		try
		{
			cartJson = new JSONObject();
			if (cartId != null && cartId.trim().length() > 0)
			{
				cartJson.put("cart_id", cartId);
			}
			
			if (abandon_cart_url != null && abandon_cart_url.trim().length() > 0)
			{
				cartJson.put("abandon_cart_url", abandon_cart_url);
			}
			
			if (abandon_cart_deeplink_android != null && abandon_cart_deeplink_android.trim().length() > 0)
			{
				cartJson.put("abandon_cart_deeplink_android", abandon_cart_deeplink_android);
			}
			
			if (abandon_cart_deeplink_ios != null && abandon_cart_deeplink_ios.trim().length() > 0)
			{
				cartJson.put("abandon_cart_deeplink_ios", abandon_cart_deeplink_ios);
			}
			cartJson.put("total", total);
			cartJson.put("revenue", revenue);
			if (currency != null && currency.trim().length() > 0)
			{
				cartJson.put("currency", currency);
			}
		}
		catch (Exception e)
		{
			cartJson = null;
		}
		return cartJson;
	}

	
	public void setAbandon_cart_deeplink_android(String abandon_cart_deeplink_android)
	{
		this.abandon_cart_deeplink_android = abandon_cart_deeplink_android;
	}
	
	public void setAbandon_cart_deeplink_ios(String abandon_cart_deeplink_ios)
	{
		this.abandon_cart_deeplink_ios = abandon_cart_deeplink_ios;
	}
	
	public void setAbandon_cart_url(String abandon_cart_url)
	{
		this.abandon_cart_url = abandon_cart_url;
	}
	
	public void setCartId(String cartId)
	{
		this.cartId = cartId;
	}
}
