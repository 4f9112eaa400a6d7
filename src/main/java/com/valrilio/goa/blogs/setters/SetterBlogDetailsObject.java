/*
 * Gson model of one row of the posts reply, mapping the reply's PostTitle and Image keys to
 * read-only fields.
 */
package com.valrilio.goa.blogs.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog post: its title and the full URL of its image.
 */
public class SetterBlogDetailsObject {

    @SerializedName("PostTitle")
    @Expose
    private String postTitle;
    @SerializedName("Image")
    @Expose
    private String image;

    public String getPostTitle() {
        return postTitle;
    }

    public String getImage() {
        return image;
    }
}
