/*
 * Keeps one shared passport flag, read by the upload screen when it tags each newly picked file as
 * passport or not.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

public class ModelSelectedDocument {
    public boolean isPassport;
    private static ModelSelectedDocument modelSelectedDocument;

    private ModelSelectedDocument(){
    }

    /**
     * Creates the shared instance on first call; the flag starts false.
     */
    public static ModelSelectedDocument getInstance(){
        if(modelSelectedDocument==null)
            modelSelectedDocument =new ModelSelectedDocument();
        return modelSelectedDocument;
    }

    public boolean isPassport() {
        return isPassport;
    }

    public void setPassport(boolean passport) {
        isPassport = passport;
    }
}
