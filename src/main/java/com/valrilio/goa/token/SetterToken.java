/*
 * Write-only request body: callers fill it through the setters and Gson turns it into JSON under
 * the SerializedName keys, such as "UserName" and "Apptype". There are no getters, so nothing
 * reads the fields back, and a setter that is never called leaves its field null, which Gson
 * leaves out of the output by default.
 */
package com.valrilio.goa.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the token request: the app's credentials and, from the splash, its type and version.
 */
public class SetterToken {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("Apptype")
    @Expose
    private String apptype;
    @SerializedName("Appversion")
    @Expose
    private String appversion;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
