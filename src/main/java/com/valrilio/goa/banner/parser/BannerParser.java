/*
 * Turns a JSON array reply into a growable list of BannerImage, keeping the array's order.
 */
package com.valrilio.goa.banner.parser;

import com.google.gson.Gson;
import com.valrilio.goa.banner.BannerImage;

import java.util.ArrayList;
import java.util.Arrays;

public class BannerParser {
    /**
     * Parses a JSON array of banners into a mutable list.
     */
    public static ArrayList<BannerImage> getBannerList(String response) {
        Gson gson = new Gson();
        BannerImage[] banners = gson.fromJson(response, BannerImage[].class);
        ArrayList<BannerImage> arrayList = new ArrayList<>();
        // Gson gives null for an empty reply, so the caller then gets an empty list instead of
        // null.
        if (banners != null) {
            arrayList.addAll(Arrays.asList(banners));
        }
        return arrayList;
    }
}
