/*
 * Describes a product category by id, name and parent id, and serializes it either with short keys
 * or with long batch keys. Because create rejects any null or blank field, a category built there
 * always writes all three keys. BOProduct builds its categories through this create method.
 */
package com.branoza.sdk.model;

import com.branoza.sdk.util.Logger;

import org.json.JSONObject;

public class BOCategory
{

	private String id = "", name = "", pid = "";

	/*
	 * Constructor for the class
	 */
	private BOCategory()
	{
	
	}

	/**
	 * Logs and returns null when any argument is null or only whitespace. All three arguments are
	 * required, including the parent id.
	 */
	public static BOCategory create(String id, String name, String pid)
	{
		BOCategory boCategory = null;
		if ((id == null || id.trim().length() == 0) || (name == null || name.trim().length() == 0)
			|| (pid == null || pid.trim().length() == 0))
		{
			Logger.logError("BOCategory: please pass valid arguments, id should not be null and should not be blank; name should not be null and should not be blank; pid should not be null and should not be blank");
		}
		else 
		{
			boCategory = new BOCategory();
			boCategory.name = name;
			boCategory.id = id;
			boCategory.pid = pid;
		}
		return boCategory;
	}
	
	/**
	 * Returns Category data in JSONObject format
	 */
	public JSONObject getBOFormat()
	{
		// These non-blank checks repeat create's rule, so for a category built by create they
		// always pass. If a put throws, the method returns null.
		JSONObject categoryJson = null;
		try
		{
			categoryJson = new JSONObject();
			if (getId() != null && getId().trim().length() > 0)
			{
				categoryJson.put("cid", getId());
			}
			if (getName() != null && getName().trim().length() > 0)
			{
				categoryJson.put("cn", getName());
			}

			if (getPid() != null && getPid().trim().length() > 0)
			{
				categoryJson.put("pid", getPid());
			}
		}
		catch (Exception e)
		{
			categoryJson = null;
		}
		return categoryJson;
	}

	/**
	 * Returns Category data in Batch format
	 */
	public JSONObject getBOFormatBatch()
	{
		JSONObject categoryJson = null;
		try
		{
			categoryJson = new JSONObject();
			if (getId() != null && getId().trim().length() > 0)
			{
				categoryJson.put("cat_id", getId());
			}
			if (getName() != null && getName().trim().length() > 0)
			{
				categoryJson.put("cat_name", getName());
			}

			if (getPid() != null && getPid().trim().length() > 0)
			{
				categoryJson.put("parent_cat_id", getPid());
			}
		}
		catch (Exception e)
		{
			categoryJson = null;
		}
		return categoryJson;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getPid()
	{
		return pid;
	}
}
