/*
 * Gson-mapped holder for two style names, read from the ActionBarStyle and ButtonStyle keys; each
 * stays null when its key is absent.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStyle {

    /**
     * Values are kept as plain strings; nothing here checks them against any known style.
     */
    @SerializedName("ActionBarStyle")
    @Expose
    private String actionBarStyle;
    @SerializedName("ButtonStyle")
    @Expose
    private String buttonStyle;

    public String getActionBarStyle() {
        return actionBarStyle;
    }

    public void setActionBarStyle(String actionBarStyle) {
        this.actionBarStyle = actionBarStyle;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

}
