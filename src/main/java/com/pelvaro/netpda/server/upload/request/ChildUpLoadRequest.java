/*
 * Upload request whose file part comes from a fixed path; if nothing exists there, getFile creates
 * that path as a directory tree before returning it.
 */
package com.pelvaro.netpda.server.upload.request;

import java.io.File;

public class ChildUpLoadRequest  extends UploadRequest {

    String filePath;

    public ChildUpLoadRequest(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public File getFile() {
        File file = new File(filePath);
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }


}
