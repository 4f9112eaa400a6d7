/*
 * Models a placed order. create checks the required id, totals, currency, status and payment
 * method; setters add optional shipping, tax, discount, coupon and shipping method, or replace the
 * status. getBOFormat writes short keys and always includes every amount, even zero.
 * getBOFormatBatch writes long keys and drops shipping, tax and discount unless they are above
 * zero. Both serializers skip null or blank strings.
 */
package com.branoza.sdk.model;

import com.branoza.sdk.util.Logger;

import org.json.JSONObject;

public class BOOrder
{

	private double total = 0.0;
	private double revenue = 0.0;
	/**
	 * Optional amounts start at zero, which the batch form treats as absent.
	 */
	private double shipping = 0.0;
	private double tax = 0.0;
	private double discount = 0.0;
	private String status;
	private String coupon = "";
	private String payment_method;
	private String currency;
	private String shipping_method = "";
	private String orderId = "";
	private long timestamp;

	/**
	 * Checks run in two stages: null references and negative totals are rejected first, then
	 * whitespace-only strings, so trim is never called on null. Either failure logs and returns
	 * null. For example, create("A1", 10, 8, "USD", " ", "card") returns null because the status
	 * is blank.
	 */
	public static BOOrder create(String orderId, double total, double revenue,String currency,String status,String payment_method)
	{
		BOOrder boOrder = null;
		if (orderId == null	|| total < 0 || revenue < 0 || status == null || payment_method== null || currency == null)
		{
			Logger.logError("BOOrder: Order id should not be null; total >= 0; revenue >= 0; status should not be null; payment method should not be null; currency should not be null");
		}
		else 
		{
			if(orderId.trim().length() == 0 || currency.trim().length() == 0 || status.trim().length() == 0 || payment_method.trim().length() == 0)
			{
				Logger.logError("BOOrder: Order id should not be blank; status should not be blank; payment method should not be blank");
			}
			else 
			{
				boOrder = new BOOrder();
				boOrder.orderId = orderId;
				boOrder.total = total;
				boOrder.revenue = revenue;
				boOrder.status = status;
				boOrder.payment_method = payment_method;
				boOrder.currency = currency;
				boOrder.timestamp = System.currentTimeMillis();
			}
		}
		
		return boOrder;
	}
	
	/**
	 * Returns Order data in JSONObject format
	 */
	public JSONObject getBOFormat()
	{
		JSONObject orderjSON = null;
		try
		{

			orderjSON = new JSONObject();
			if (orderId != null && orderId.trim().length() > 0)
			{
				orderjSON.put("oid", orderId);
			}
			// Amounts are written unconditionally here, so an order with no tax still sends tx as
			// 0.0. A NaN amount makes org.json throw, and the whole result becomes null.
			orderjSON.put("tp", total);
			orderjSON.put("rp", revenue);
			orderjSON.put("sp", shipping);
			orderjSON.put("tx", tax);
			orderjSON.put("d", discount);
			if (status != null && status.trim().length() > 0)
			{
				orderjSON.put("st", status);
			}
			if (coupon != null && coupon.trim().length() > 0)
			{
				orderjSON.put("c", coupon);
			}
			if (currency != null && currency.trim().length() > 0)
			{
				orderjSON.put("rs", currency);
			}
			if (payment_method != null && payment_method.trim().length() > 0)
			{
				orderjSON.put("pm", payment_method);
			}
			if (shipping_method != null && shipping_method.trim().length() > 0)
			{
				orderjSON.put("sm", shipping_method);
			}
		}
		catch (Exception e)
		{
			orderjSON = null;
		}
		return orderjSON;
	}

	/**
	 * Returns Order data in Batch format
	 */
	public JSONObject getBOFormatBatch()
	{
		JSONObject orderjSON = null;
		try
		{

			orderjSON = new JSONObject();
			if (orderId != null && orderId.trim().length() > 0)
			{
				orderjSON.put("order_id", orderId);
			}
			orderjSON.put("total", total);
			orderjSON.put("revenue", revenue);
			// Only strictly positive values are sent. A negative discount stored through
			// setDiscount is left out of this form but still appears in getBOFormat.
			if(shipping > 0.0)
			{
				orderjSON.put("shipping", shipping);
			}
			
			if(tax > 0.0)
			{
				orderjSON.put("tax", tax);
			}
			
			if(discount > 0.0)
			{
				orderjSON.put("discount", discount);
			}
			
			if (status != null && status.trim().length() > 0)
			{
				orderjSON.put("status", status);
			}
			if (coupon != null && coupon.trim().length() > 0)
			{
				orderjSON.put("coupon", coupon);
			}
			if (currency != null && currency.trim().length() > 0)
			{
				orderjSON.put("currency", currency);
			}
			if (payment_method != null && payment_method.trim().length() > 0)
			{
				orderjSON.put("payment_method", payment_method);
			}
			if (shipping_method != null && shipping_method.trim().length() > 0)
			{
				orderjSON.put("shipping_method", shipping_method);
			}
		}
		catch (Exception e)
		{
			orderjSON = null;
		}
		return orderjSON;
	}

	
	public void setCoupon(String coupon)
	{
		this.coupon = coupon;
	}

	public void setDiscount(double discount)
	{
		this.discount = discount;
	}

	public void setShipping(double shipping)
	{
		this.shipping = shipping;
	}

	public void setShipping_method(String shipping_method)
	{
		this.shipping_method = shipping_method;
	}

	public void setTax(double tax)
	{
		this.tax = tax;
	}

	/**
	 * Accepts any value, including null or blank, without create's checks. Both serializers then
	 * leave the status key out.
	 */
	public void updateOrderStatus(String status)
	{
		this.status = status;
	}
}
