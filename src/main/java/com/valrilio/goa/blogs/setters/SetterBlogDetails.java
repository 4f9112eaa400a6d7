/*
 * Gson model of the reply ActivityBlog reads after a category tap: the name becomes the toolbar
 * title and the posts become the list rows.
 */
package com.valrilio.goa.blogs.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the posts of one blog category: the category's name and its posts. Missing posts stay
 * an empty list.
 */
public class SetterBlogDetails {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("BlogDetails")
    @Expose
    private List<SetterBlogDetailsObject> blogDetails = new ArrayList<>();

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, which the posts adapter is built from.
     */
    public List<SetterBlogDetailsObject> getBlogDetails() {
        return blogDetails;
    }
}
