/*
 * Turns JSON response strings into blog model objects with Gson: one method reads a single details
 * object, and the others read a top-level JSON array into an ArrayList of posts or of categories.
 */
package com.valrilio.goa.blogs.parser;

import com.google.gson.Gson;
import com.valrilio.goa.blogs.setters.SetterBlogDetails;
import com.valrilio.goa.blogs.setters.SetterBlogDetailsObject;
import com.valrilio.goa.blogs.setters.SetterCategoriesBlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserBlog {
    public static SetterBlogDetails getBlogDetails(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterBlogDetails.class);
    }

    public static ArrayList<SetterBlogDetailsObject> getBlogDetailList(String response) {
        Gson gson = new Gson();
        // Gson yields an array, and Arrays.asList gives a fixed-size view of it; copying into a
        // new ArrayList lets callers add or remove items. An empty response makes fromJson return
        // null, and Arrays.asList then throws NullPointerException.
        List<SetterBlogDetailsObject> blogDetailsList = Arrays.asList(gson.fromJson(response, SetterBlogDetailsObject[].class));
        ArrayList<SetterBlogDetailsObject> listSetterBlogDetailsObject = new ArrayList<>();
        listSetterBlogDetailsObject.addAll(blogDetailsList);
        return listSetterBlogDetailsObject;
    }

    public static ArrayList<SetterCategoriesBlog> getCityBlogs(String response) {
        Gson gson = new Gson();
        List<SetterCategoriesBlog> categoriesList = Arrays.asList(gson.fromJson(response, SetterCategoriesBlog[].class));
        ArrayList<SetterCategoriesBlog> setterCategoriesBlog = new ArrayList<>();
        setterCategoriesBlog.addAll(categoriesList);
        return setterCategoriesBlog;
    }
}
