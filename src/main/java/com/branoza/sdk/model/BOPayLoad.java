/*
 * Carries one payload string with its activity type, an optional cid, customer details and attempt
 * and retry counters. Every field except the activity type can be changed after construction
 * through setters.
 */
package com.branoza.sdk.model;

import com.branoza.sdk.util.PushHelper;

public class BOPayLoad
{

	/**
	 * Starts at -1, and only set_id changes it.
	 */
	private int _id = -1;

	private int attempt = 1;

	private final int activityType;

	private int retryCount = 1;

	String cid = "";

	private String payLoad = "";

	/**
	 * Taken from PushHelper.currentTimeSeconds() when the object is built; setTimestamp can
	 * overwrite it.
	 */
	private long timestamp = PushHelper.currentTimeSeconds();

	private String customerDetails = "";

	public BOPayLoad(int activityType, String payLoad)
	{
		this.activityType = activityType;
		this.payLoad = payLoad;
	}

	public BOPayLoad(int activityType, String payLoad, String cid)
	{
		this.activityType = activityType;
		this.payLoad = payLoad;
		// A null cid keeps the empty default, so getCid returns null only if setCid later stores
		// null.
		if (cid != null)
		{
			this.cid = cid;
		}
	}

	public int getActivityType()
	{
		return activityType;
	}


	public int getAttempt()
	{
		return attempt;
	}

	public String getCid()
	{
		return cid;
	}

	public String getCustomerDetails()
	{
		return customerDetails;
	}

	public String getPayLoad()
	{
		return payLoad;
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int get_id()
	{
		return _id;
	}

	public void setAttempt(int attempt)
	{
		this.attempt = attempt;
	}

	public void setCid(String cid)
	{
		this.cid = cid;
	}

	public void setCustomerDetails(String customerDetails)
	{
		this.customerDetails = customerDetails;
	}

	public void setPayLoad(String payLoad)
	{
		this.payLoad = payLoad;
	}

	public void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}

}
