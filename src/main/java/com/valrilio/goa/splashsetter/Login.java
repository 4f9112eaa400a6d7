/*
 * Gson-mapped set of four Boolean login switches read from one Login entry, with plain accessors
 * and no defaults.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * All four are Boolean wrappers, so an omitted key leaves null; unboxing one into a boolean
     * throws NullPointerException, so callers need a null check or Boolean.TRUE.equals.
     */
    @SerializedName("Login")
    @Expose
    private Boolean login;
    /**
     * SkipLoginRequired is stored apart from Login; nothing here ties the two values together.
     */
    @SerializedName("SkipLoginRequired")
    @Expose
    private Boolean skipLoginRequired;
    @SerializedName("LoginWithFacebook")
    @Expose
    private Boolean loginWithFacebook;
    @SerializedName("LoginWithGmail")
    @Expose
    private Boolean loginWithGmail;

    public Boolean getLogin() {
        return login;
    }

    public void setLogin(Boolean login) {
        this.login = login;
    }

    public Boolean getSkipLoginRequired() {
        return skipLoginRequired;
    }

    public void setSkipLoginRequired(Boolean skipLoginRequired) {
        this.skipLoginRequired = skipLoginRequired;
    }

    public Boolean getLoginWithFacebook() {
        return loginWithFacebook;
    }

    public void setLoginWithFacebook(Boolean loginWithFacebook) {
        this.loginWithFacebook = loginWithFacebook;
    }

    public Boolean getLoginWithGmail() {
        return loginWithGmail;
    }

    public void setLoginWithGmail(Boolean loginWithGmail) {
        this.loginWithGmail = loginWithGmail;
    }

}
