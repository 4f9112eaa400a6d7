/*
 * Gson model of one category row, read-only after parsing.
 */
package com.valrilio.goa.blogs.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog category of the category list reply: its name and how many posts it holds.
 */
public class SetterCategoriesBlog {

    /**
     * Sent back as the category type of the posts request when its row is tapped.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Count")
    @Expose
    private Integer count;

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
