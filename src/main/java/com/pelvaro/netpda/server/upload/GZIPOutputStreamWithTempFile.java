/*
 * Compresses the same data twice: once through the inherited GZIP stream into the given output,
 * and once through a second GZIP stream into a file. The two-argument constructor uses the given
 * path as is. The three-argument one names the file under external storage with a numbered prefix.
 * Close must be called so that both streams finish their GZIP output.
 */
package com.pelvaro.netpda.server.upload;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @ClassName GZIPOutputStreamWithTempFile.java
 * @Description:将数据压缩输出到指定流,同时压缩写入到指定文件
 */
public class GZIPOutputStreamWithTempFile extends GZIPOutputStream {

    /**
     * Static counter raised under the class lock, so names made in one process differ. For
     * example, the first two calls with a.dat give 1__a.dat and 2__a.dat.
     */
    private static int tmpFileId = 0;

    private GZIPOutputStream tempFileOut = null;

    private static synchronized File getTempFile(String orignalFileName) {
        File tempFile;

        tempFile = new File(orignalFileName);

        return tempFile;
    }

    private static synchronized File getK8TempFile(String orignalFileName) {
        tmpFileId++;
        File sdCard = Environment.getExternalStorageDirectory();
        return new File(sdCard, tmpFileId + "__" + orignalFileName);
    }

    public GZIPOutputStreamWithTempFile(OutputStream out, String orignalFileName) throws IOException {
        super(out);
        tempFileOut = new GZIPOutputStream(new FileOutputStream(getTempFile(orignalFileName)));
    }

    public GZIPOutputStreamWithTempFile(OutputStream out, String orignalFileName, String backup) throws IOException {
        super(out);
        tempFileOut = new GZIPOutputStream(new FileOutputStream(getK8TempFile(orignalFileName)));
    }

    public static synchronized FileOutputStream getOutPutStream(String orignalFileName) throws IOException {
        return new FileOutputStream(getTempFile(orignalFileName));

    }

    @Override
    public synchronized void write(byte[] buf, int off, int len) throws IOException {
        // Both streams receive the same uncompressed bytes and compress them on their own.
        // Single-byte writes also arrive here, because DeflaterOutputStream routes them through
        // this method.
        super.write(buf, off, len);

        tempFileOut.write(buf, off, len);

    }

    @Override
    public void close() throws IOException {
        super.close();
        tempFileOut.close();
    }

}
