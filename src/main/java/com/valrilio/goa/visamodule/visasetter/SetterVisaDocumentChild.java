/*
 * Plain holder for one attached file of a visa passenger; its fields are set one by one and read
 * back when the file is listed or sent.
 */
package com.valrilio.goa.visamodule.visasetter;

/**
 * One file a visa passenger attached: its name, readable size, Base64 content and whether it is
 * the passport (else the photo).
 */
public class SetterVisaDocumentChild {

    private String fileName;
    private String fileSize;
    /**
     * The file content is already encoded as a string, so it can be copied into a request body as
     * it is.
     */
    private String byteString;
    /**
     * false marks the photo and true the passport; a new instance starts as false.
     */
    private boolean passport;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getByteString() {
        return byteString;
    }

    public void setByteString(String byteString) {
        this.byteString = byteString;
    }

    public boolean isPassport() {
        return passport;
    }

    public void setPassport(boolean passport) {
        this.passport = passport;
    }

}
