/*
 * Mutable holder for the result of a firmware update check. It carries the file to fetch (name,
 * path, size), the device online flag, and the new and old version numbers plus the new version's
 * type. It has a getter and setter per field and a toString listing all seven.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

/**
 * 检查固件新版本信息
 */
public class CheckUpdateBeen {
    private String fileName;
    private String  filePath;
    /**
     * An int size caps the value at Integer.MAX_VALUE.
     */
    private int fileSize;
    /**
     * Kept as an int, not a boolean; no mapping of its values is done here.
     */
    private int   isDevOnline;
    /**
     * Plain ints: comparing newVerNumber with oldVerNumber is left to callers.
     */
    private int   newVerNumber;
    private String  newVerType;
    private int   oldVerNumber;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsDevOnline() {
        return isDevOnline;
    }

    public void setIsDevOnline(int isDevOnline) {
        this.isDevOnline = isDevOnline;
    }

    public int getNewVerNumber() {
        return newVerNumber;
    }

    public void setNewVerNumber(int newVerNumber) {
        this.newVerNumber = newVerNumber;
    }

    public String getNewVerType() {
        return newVerType;
    }

    public void setNewVerType(String newVerType) {
        this.newVerType = newVerType;
    }

    public int getOldVerNumber() {
        return oldVerNumber;
    }

    public void setOldVerNumber(int oldVerNumber) {
        this.oldVerNumber = oldVerNumber;
    }

    @Override
    public String toString() {
        return "CheckUpdateBeen{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", isDevOnline=" + isDevOnline +
                ", newVerNumber=" + newVerNumber +
                ", newVerType='" + newVerType + '\'' +
                ", oldVerNumber=" + oldVerNumber +
                '}';
    }
}
