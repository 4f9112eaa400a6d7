/*
 * Describes a product line. create sets the id and sell price; setters and add methods add
 * quantity, descriptive strings, price details, tags, categories and a specs table. Three
 * serializers read this same state. getBOFormat uses short keys and always writes every price
 * field. getBOFormatBatch uses long keys and writes discount, margin, old price and cost price
 * only when above zero. getBOFormatExternalEvent writes only the id, quantity, prices, categories
 * and specs. Categories are nested by calling each BOCategory's matching serializer.
 */
package com.branoza.sdk.model;

import com.branoza.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BOProduct
{

	// Product ID
	private String id;
	private double sellPrice;
	/**
	 * Defaults to 1.0, and setQuantity also turns zero into 1.0.
	 */
	private double quantity = 1.0;
	private String sku = "";
	private String name = "";
	private String product_group_id = "";
	private String product_group_name = "";
	private List<String> tagsList = new ArrayList<String>(); // Type String only
	private double discount;
	private double margin;
	private double oldPrice;
	private double costPrice;
	private String productUrl = "";
	private String productImageUrl = "";
	private String brand = "";
	/**
	 * Null until addSpecs stores the caller's table. The serializers read it at call time, so
	 * later edits to that table by the caller appear in the output.
	 */
	private Hashtable<String, String> specs = null;
	/**
	 * Holds only categories that passed BOCategory.create.
	 */
	private List<BOCategory> categoryList = new ArrayList<BOCategory>();

	/*
	 * Constructor for the class
	 */
	private BOProduct()
	{
		
	}

	/**
	 * Logs and returns null for a null or empty id or a negative price. A price of exactly zero is
	 * stored as 0.01, so create("p1", 0) gives a product priced 0.01. Only the empty string is
	 * rejected here, so an id of spaces is accepted, though the serializers later leave it out.
	 */
	public static BOProduct create(String id, double sellPrice)
	{
		BOProduct boProduct = null;
		if (id == null || id.length() == 0 || sellPrice < 0)
		{
			Logger.logError("BOProduct: Product id should not be null and should not be blank; price > 0");
		}
		else
		{
			if(sellPrice == 0)
			{
				sellPrice = 0.01;
			}
			boProduct = new BOProduct();
			boProduct.id = id;
			boProduct.sellPrice = sellPrice;
		}
		return boProduct;
	}
	
	
	/**
	 * Add category to the product list
	 */
	public void addCategoryToProduct(String id, String name, String pid)
	{
		// Invalid category arguments are dropped here without a log from this method; create logs
		// the reason and returns null, so nothing is added.
		BOCategory category = BOCategory.create(id, name, pid);
		if (category != null)
		{
			categoryList.add(category);
		}
	}
	
	/**
	 * Adding specs to the object
	 */
	public void addSpecs(Hashtable<String, String> specs)
	{
		// A null argument leaves any earlier table in place. A non-null one replaces the earlier
		// table entirely rather than merging with it.
		if (specs != null)
		{
			this.specs = specs;
		}
	}

	/**
	 * Add tags to the product
	 */
	@SuppressWarnings("unchecked")
	public void addTags(Object tags)
	{
		// Accepts a single String or a List; any other type is logged and ignored. Null or empty
		// list entries are skipped one at a time while valid ones are still added, and an empty
		// String is ignored without a log. If the list holds a non-String, the cast fails at that
		// entry and the exception is logged, but tags added before it stay.
		try
		{
			if (tags == null)
			{
				Logger.logError("Please provide valid tags");
			}
			else if (tags instanceof List<?>)
			{
				List<String> tagValues = (List<String>)tags;
				for (int i = 0; i < tagValues.size();i++)
				{
					String tag = tagValues.get(i);
					if (tag != null && tag.length() > 0)
					{
						tagsList.add(tag);
					}
					else
					{
						Logger.logError("Some data passed as null/blank in tags list");
					}

				}
			}
			else if (tags instanceof String)
			{
				String s = (String) tags;
				if (s.length() > 0)
				{
					tagsList.add(s);
				}
			}
			else
			{
				Logger.logError("Please provide valid tags - String and List<String> only allowed");
			}
		}
		catch (Exception e)
		{
			Logger.logError(e.toString());
		}
	}
	
	/**
	 * Returns the product details in JSONObject format
	 */
	public JSONObject getBOFormat()
	{
		JSONObject productJsonObject = null;
		try
		{
			productJsonObject = new JSONObject();
			if (id != null && id.trim().length() > 0)
			{
				productJsonObject.put("id", id);
			}

			// Quantity and all five price fields are written even when zero. If any of them is NaN
			// or infinite, org.json throws and the method returns null.
			productJsonObject.put("qa", quantity);
			if (sku != null && sku.trim().length() > 0)
			{
				productJsonObject.put("sku", sku);
			}
			if (name != null && name.trim().length() > 0)
			{
				productJsonObject.put("n", name);
			}
			if (product_group_id != null && product_group_id.trim().length() > 0)
			{
				productJsonObject.put("pgid", product_group_id);
			}
			if (product_group_name != null && product_group_name.trim().length() > 0)
			{
				productJsonObject.put("pgn", product_group_name);
			}
			// Tags are copied in list order, duplicates included, and the key is written only when
			// at least one tag exists.
			JSONArray jsonarray = new JSONArray();
			for (String tag: tagsList)
			{
				jsonarray.put(tag);
			}
			if (jsonarray.length() > 0)
			{
				productJsonObject.put("tg", jsonarray);
			}
			// Double values
			productJsonObject.put("pr", sellPrice);
			productJsonObject.put("d", discount);
			productJsonObject.put("m", margin);
			productJsonObject.put("op", oldPrice);
			productJsonObject.put("c", costPrice);

			if (brand != null && brand.trim().length() > 0)
			{
				productJsonObject.put("b", brand);
			}

			if (productUrl != null && productUrl.trim().length() > 0)
			{
				productJsonObject.put("u", productUrl);
			}

			if (productImageUrl != null && productImageUrl.trim().length() > 0)
			{
				productJsonObject.put("i", productImageUrl);
			}

			JSONArray categories = new JSONArray();
			for (int i = 0; i < categoryList.size(); i++)
			{
				// Each category is written in its short-key form, in the order it was added.
				categories.put(categoryList.get(i).getBOFormat());
			}
			if (categories.length() > 0)
			{
				productJsonObject.put("ct", categories);
			}

			if (specs != null)
			{
				// sp is written only when the table has at least one entry. Hashtable forbids null
				// values, so every value copied here is a real string.
				Enumeration<String> keys = specs.keys();
				JSONObject jspecs = new JSONObject();
				while (keys.hasMoreElements())
				{
					String key = keys.nextElement();
					String value = specs.get(key);
					jspecs.put(key, value);
				}
				if (jspecs.length() > 0)
				{
					productJsonObject.put("sp", jspecs);
				}

			}

		}
		catch (Exception e)
		{
			productJsonObject = null;
		}
		return productJsonObject;
	}
	
	/**
	 * Returns the product details in Batch format
	 */
	public JSONObject getBOFormatBatch()
	{
		JSONObject productJsonObject = null;
		try
		{
			productJsonObject = new JSONObject();
			if (id != null && id.trim().length() > 0)
			{
				productJsonObject.put("id", id);
			}

			productJsonObject.put("quantity", quantity);
			if (sku != null && sku.trim().length() > 0)
			{
				productJsonObject.put("sku", sku);
			}
			if (name != null && name.trim().length() > 0)
			{
				productJsonObject.put("name", name);
			}
			if (product_group_id != null && product_group_id.trim().length() > 0)
			{
				productJsonObject.put("product_group_id", product_group_id);
			}
			if (product_group_name != null && product_group_name.trim().length() > 0)
			{
				productJsonObject.put("product_group_name", product_group_name);
			}
			JSONArray jsonarray = new JSONArray();
			for (String tag: tagsList)
			{
				jsonarray.put(tag);
			}
			if (jsonarray.length() > 0)
			{
				productJsonObject.put("tags", jsonarray);
			}
			// Double values
			productJsonObject.put("price", sellPrice);
			
			// Unlike getBOFormat, these four price fields are sent only when strictly positive.
			// For example, a discount of 0 gives no discount key here but "d":0.0 in the short
			// form.
			if(discount> 0.0)
			{
				productJsonObject.put("discount", discount);
			}
			
			if(margin> 0.0)
			{
				productJsonObject.put("margin", margin);
			}
			
			if(oldPrice > 0.0)
			{
				productJsonObject.put("old_price", oldPrice);
			}
			
			if(costPrice> 0.0)
			{
				productJsonObject.put("cost_price", costPrice);
			}
			
			if (brand != null && brand.trim().length() > 0)
			{
				productJsonObject.put("brandName", brand);
			}

			if (productUrl != null && productUrl.trim().length() > 0)
			{
				productJsonObject.put("product_url", productUrl);
			}

			if (productImageUrl != null && productImageUrl.trim().length() > 0)
			{
				productJsonObject.put("image_url", productImageUrl);
			}

			JSONArray categories = new JSONArray();
			for (int i = 0; i < categoryList.size(); i++)
			{
				// Categories use their batch form here, so the nested keys are long keys too.
				categories.put(categoryList.get(i).getBOFormatBatch());
			}
			if (categories.length() > 0)
			{
				productJsonObject.put("categories", categories);
			}

			if (specs != null)
			{
				Enumeration<String> keys = specs.keys();
				JSONObject jspecs = new JSONObject();
				while (keys.hasMoreElements())
				{
					String key = keys.nextElement();
					String value = specs.get(key);
					jspecs.put(key, value);
				}
				if (jspecs.length() > 0)
				{
					productJsonObject.put("specs", jspecs);
				}

			}

		}
		catch (Exception e)
		{
			productJsonObject = null;
		}
		return productJsonObject;
	}



	/**
	 * Builds a reduced long-key object without sku, name, product group, tags, brand or URLs.
	 * Price details follow the batch rule and are sent only when above zero, and categories use
	 * the batch form.
	 */
	public JSONObject getBOFormatExternalEvent()
	{
		JSONObject productJsonObject = null;
		try
		{
			productJsonObject = new JSONObject();
			if (id != null && id.trim().length() > 0)
			{
				productJsonObject.put("id", id);
			}

			productJsonObject.put("quantity", quantity);
			productJsonObject.put("price", sellPrice);

			if(discount> 0.0)
			{
				productJsonObject.put("discount", discount);
			}
			
			if(margin> 0.0)
			{
				productJsonObject.put("margin", margin);
			}

			if(oldPrice> 0.0)
			{
				productJsonObject.put("old_price", oldPrice);
			}
			
			if(costPrice> 0.0)
			{
				productJsonObject.put("cost_price", costPrice);
			}

			JSONArray categories = new JSONArray();
			for (int i = 0; i < categoryList.size(); i++)
			{
				categories.put(categoryList.get(i).getBOFormatBatch());
			}
			if (categories.length() > 0)
			{
				productJsonObject.put("categories", categories);
			}

			if (specs != null)
			{
				Enumeration<String> keys = specs.keys();
				JSONObject jspecs = new JSONObject();
				while (keys.hasMoreElements())
				{
					String key = keys.nextElement();
					String value = specs.get(key);
					jspecs.put(key, value);
				}
				if (jspecs.length() > 0)
				{
					productJsonObject.put("specs", jspecs);
				}

			}
		}
		catch (Exception e)
		{
			productJsonObject = null;

		}
		return productJsonObject;
	}

	
	public void setBrand(String brand)
	{
		this.brand = brand;
	}
	
	/**
	 * @param costPrice
	 *            the costPrice to set
	 */
	public void setCostPrice(double costPrice)
	{
		this.costPrice = costPrice;
	}
	
	/**
	 * @param discount
	 *            the discount to set
	 */
	public void setDiscount(double discount)
	{
		this.discount = discount;
	}
	
	/**
	 * @param margin
	 *            the margin to set
	 */
	public void setMargin(double margin)
	{
		this.margin = margin;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	
	public void setOldPrice(double oldPrice)
	{
		this.oldPrice = oldPrice;
	}
	
	public void setProductGroupID(String pgid)
	{
		this.product_group_id = pgid;
	}

	public void setProductGroupName(String pgname)
	{
		this.product_group_name = pgname;
	}

	public void setProductImageUrl(String productImageUrl)
	{
		this.productImageUrl = productImageUrl;
	}
	
	
	public void setProductUrl(String productUrl)
	{
		this.productUrl = productUrl;
	}
	
	/**
	 * @param quantity
	 *            the quantity to set; zero is stored as 1
	 */
	public void setQuantity(double quantity)
	{
		// Negative or fractional values such as -2 or 0.5 are stored unchanged.
		if(quantity == 0.0)
		{
			quantity = 1.0;
		}
		this.quantity = quantity;
	}
	
	public void setSku(String sku)
	{
		this.sku = sku;
	}
}
