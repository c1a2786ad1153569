/*
 * Holds a selectable update file's path, name, MD5 text and length.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.updatefile;

public class UpdateFileInfo {

    public String filePath;
    public String fileName;
    public String MD5;
    public int len;
    public boolean isChecked;

}
