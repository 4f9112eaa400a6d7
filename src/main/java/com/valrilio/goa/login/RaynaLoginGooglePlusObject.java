package com.valrilio.goa.login;

/**
 * Holds the variables needed for Google Plus Login
 */
public class RaynaLoginGooglePlusObject {

    private String emailId;
    private String gpId;

    /**
     * Instantiates a new rayna login google plus object.
     *
     * @param emailId   the EmailId String
     * @param googleId the GoogleId String
     */
    public RaynaLoginGooglePlusObject(String emailId , String googleId
    )
    {
        this.emailId = emailId;
        this.gpId = googleId;
    }

    /**
     * Gets the EmailId.
     *
     * @return the EmailId String value of EmailId.
     */
    public String getEmailId() {
        return emailId;
    }
    /**
     * Modifies the EmailId String of the current object.
     *
     * @param emailId the String to be set as EmailId.
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Gets the GoogleId.
     *
     * @return the GoogleId String
     */
    public String getGpId() {
        return gpId;
    }

    /**
     * Modifies the GoogleId String of the current object.
     *
     * @param gpId the String to be set as GoogleId
     */
    public void setGpId(String gpId) {
        this.gpId = gpId;
    }

}
