/*
 * Plain holder for one picked file's name, path, display size and progress, filled through setters
 * and read back by the screen's list.
 */
package com.valrilio.goa.visamodule.visasetter;

/**
 * One file picked on the add-files screen: name, path, readable size and upload progress (0 until
 * an upload reports some).
 */
public class SetterAddFilesList {

    private String fileName;
    private String filePath;
    /**
     * The size is kept as text that is already formatted, so nothing here does arithmetic on it.
     */
    private String fileSize;
    /**
     * No setter is declared for this field, so the int keeps Java's default of 0.
     */
    private int fileProgress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileProgress() {
        return fileProgress;
    }

}
