/*
 * Plain holder for one log list entry: a name, a file name and a type, either TXT_FILE or FOLDER.
 */
package com.pelvaro.netpda.file;

public class LogFileListItem {
    public static final int TXT_FILE = 0;
    public static final int FOLDER = 1;
    public static final String mFileExt = "txt";
    public String fileName;
    public String name;
    public int type;
}
