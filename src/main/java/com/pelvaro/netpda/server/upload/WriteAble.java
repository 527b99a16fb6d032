/*
 * Contract for objects that serialize themselves by writing their bytes to a stream the caller
 * supplies.
 */
package com.pelvaro.netpda.server.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * @ClassName WriteAble.java
 * @Description:接口,数据写入指定的Object
 */
public interface WriteAble {

    public void write(OutputStream outputStream) throws UnsupportedEncodingException, IOException;
}
