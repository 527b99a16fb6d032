/*
 * Packs WriteAble records into gzip text, one CRLF-terminated line per record, either into one
 * local log file or as a series of multipart HTTP POSTs. upload picks a dated log path under
 * external storage, writes every item to it in one pass and returns that path. uploadK8 calls its
 * private chunk sender repeatedly. Each call opens a fresh connection, streams items until the
 * counted compressed bytes pass MAX_COUNT, closes the multipart body and waits for a reply line
 * containing "true", then returns the next index to send. Every failure reaches the caller as a
 * PDAException.
 */
package com.pelvaro.netpda.server.upload.request;

import android.os.Environment;
import android.util.Log;

import com.pelvaro.netpda.server.PDAException;
import com.pelvaro.netpda.server.upload.CounterOutputStream;
import com.pelvaro.netpda.server.upload.GZIPOutputStreamWithTempFile;
import com.pelvaro.netpda.server.upload.WriteAble;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class FileUploader {

	/**
	 * Set only by the ip/port constructor; with the no-arg constructor it stays null and the chunk
	 * sender falls back to a fixed URL.
	 */
	private URL url;
	/**
	 * Per-chunk threshold on counted compressed bytes, 9 * 1024 = 9216; it is checked after each
	 * item, so a chunk overshoots by whatever the crossing item adds.
	 */
	private static final int MAX_COUNT = 9*1024;
	
	public FileUploader() {
		
	}

	public FileUploader(String ip, int port) throws PDAException {
		Log.d("Server", "Create FileUploader:" + ip + ":" + port);
		String urlStr = "http://" + ip + ":" + port + "/upFileInterface/upload5.do";
		try {
			this.url = new URL(urlStr);
		} catch (MalformedURLException e) {
			throw new PDAException("非法的上传路径：" + urlStr);
		}
	}

	/**
	 * The loop runs once, because the private upload always consumes every remaining item; an
	 * empty list still creates the month directory and returns a path with nothing written.
	 */
	public String upload(List<? extends WriteAble> items, String terminalId, String type) throws PDAException {
		Log.i("Server", "Uploading File, item count:" + items.size());
		int index = 0;

		String fileName = getFileName(terminalId, type);
		String logPath = getTempFile(fileName);
		while (index < items.size()) {
			index = upload(items, index, logPath);
		}
		return logPath;
	}

	/**
	 * Each chunk sends at least one item, since the size check runs only after an item is written,
	 * so index always advances; a failing chunk aborts the rest while earlier chunks stay sent.
	 */
	public void uploadK8(List<? extends WriteAble> items, String terminalId, String type)
			throws PDAException {
		Log.i("Server", "Uploading File, item count:" + items.size());
		int index = 0;

		// each upload chunk gets a freshly generated file name
		while (index < items.size()) {
			index = uploadK8(items, index, getK8FileName(terminalId, type));
		}
	}

	private static int tmpFileId = 0;
	/**
	 * Synchronized because it reads the shared static tmpFileId; the result is
	 * monthDir/<tmpFileId>__<fileName>, and a failed mkdirs is not detected here.
	 */
	private static synchronized String getTempFile(String fileName) {
		File rootDir = Environment.getExternalStorageDirectory();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMM");
		File monthDir = new File(rootDir, "AneKySite/log/" + df.format(new Date()));
		monthDir.mkdirs();
		return monthDir + "/" + (tmpFileId) + "__" + fileName;
	}

	/**
	 * Terminal "T1" and type "23" give "T1_23_", then 14 timestamp digits, five random digits and
	 * ".txt.gz"; getFileName builds the same shape.
	 */
	private String getK8FileName(String terminalId, String type) {
		StringBuilder builder = new StringBuilder();
		builder.append(terminalId).append("_").append(type).append("_");
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		builder.append(format.format(new Date()));
		for (int i = 0; i < 5; i++) {
			// Math.random() lies in [0,1), so value lies in [0,10) and val is 0 to 9.
			double value = Math.random() * 10;
			int val = (int) value;
			builder.append(val % 10);
		}
		builder.append(".txt.gz");
		return builder.toString();
	}

	private String getFileName(String terminalId, String type) {
		StringBuilder builder = new StringBuilder();
		builder.append(terminalId).append("_").append(type).append("_");
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		builder.append(format.format(new Date()));
		for (int i = 0; i < 5; i++) {
			double value = Math.random() * 10;
			int val = (int) value;
			builder.append(val % 10);
		}
		builder.append(".txt.gz");
		return builder.toString();
	}

	/**
	 * Writes items from index to the end through a gzip layer over the stream from
	 * GZIPOutputStreamWithTempFile.getOutPutStream(filePath), and returns items.size(); no network
	 * call happens here.
	 */
	private int upload(List<? extends WriteAble> items, int index, String filePath) throws PDAException {
		Log.i("Server", "Uploading File, startIndex:" + index + ", fileName:" + filePath);
		GZIPOutputStream bos = null;
		try {

			OutputStream outputStream = GZIPOutputStreamWithTempFile.getOutPutStream(filePath);
			bos = new GZIPOutputStream(outputStream);

			int startIndex = index;
			int size = items.size();
			while (startIndex < size) {
				WriteAble item = items.get(startIndex);
				item.write(bos);
				bos.write(("\r\n").getBytes("UTF-8"));
				startIndex++;
			}
			bos.flush();
			// Closing writes the gzip trailer; the finally block closes again only to cover paths
			// that threw before this point.
			bos.close();
			return startIndex;
		} catch (ProtocolException e) {
			Log.w("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (UnsupportedEncodingException e) {
			Log.w("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (IOException e) {
			Log.i("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (Exception ex) {
			Log.w("Server", "Exception", ex);
			throw new PDAException("上传文件失败，" + ex.getLocalizedMessage());
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private int uploadK8(List<? extends WriteAble> items, int index, String fileName) throws PDAException {
		Log.i("Server", "Uploading File, startIndex:" + index + ", fileName:" + fileName);
		GZIPOutputStream bos = null;
		HttpURLConnection conn = null;
		try {
			// The multipart boundary is the current time in hex, for example 1000 ms gives "3e8".
			String separator = Long.toHexString(System.currentTimeMillis());

			URL url = this.url != null ? this.url : new URL("http://203.0.113.10:8083//upFileInterface/upload5.do");
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(10000);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + separator);
			conn.setRequestProperty("Connection", "close");
			conn.connect();

			// The part headers are flushed before the gzip layer writes to the same connection
			// stream, so they precede the binary data; the closing boundary goes through this
			// writer again after finish.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			writer.print("--" + separator + "\r\n");
			writer.print("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n");
			writer.print("Content-Type: text/plain; charset=UTF-8\r\n");
			writer.print("Content-Transfer-Encoding: binary\r\n");
			writer.print("\r\n");
			writer.flush();

			// The count read below is taken beneath the gzip layer, so it measures compressed
			// bytes and can lag behind the items written while the compressor buffers.
			CounterOutputStream output = new CounterOutputStream(conn.getOutputStream());
			bos = new GZIPOutputStreamWithTempFile(output, fileName, "");

			long count = 0;
			int startIndex = index;
			int size = items.size();
			while (startIndex < size) {
				WriteAble item = items.get(startIndex);
				item.write(bos);
				bos.write(("\r\n").getBytes("UTF-8"));
				startIndex++;

				count = output.getCount();

				// stop this chunk once enough compressed bytes were sent
				if(count > MAX_COUNT){
					break;
				}
			}

			bos.flush();
			// finish emits the gzip trailer without ending the request body, so the closing
			// boundary can still follow it.
			bos.finish();
			writer.print("\r\n");
			writer.print("--" + separator + "--\r\n");
			writer.flush();

			bos.close();

			// Reading the response code completes the request and blocks for the reply, within the
			// 10 s read timeout.
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK){
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				// Reads lines until one contains "true"; if the stream ends first, the chunk
				// counts as failed and its index is not returned.
				while(true){
					String line = reader.readLine();
					if(line == null){
                        Log.w("Server", "Failed to upload");
						throw new PDAException("上传文件失败");
					}
					Log.d("Server", "Upload response:" + line);					
					if(line.contains("true")){
						Log.i("Server", "Upload File successed");
						break;
					}
				}
			}else{
                Log.w("Server", "Failed to upload, responseCode:" + responseCode);
				throw new PDAException("上传文件失败，错误码：" + responseCode);
			}
			// Next unsent index, which drives the uploadK8 loop.
			return startIndex;
		} catch (ProtocolException e) {
            Log.w("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (UnsupportedEncodingException e) {
            Log.w("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (IOException e) {
            Log.i("Server", "Failed to upload", e);
			throw new PDAException("上传文件失败，" + e.getLocalizedMessage());
		} catch (Exception ex) {
            Log.w("Server", "Exception", ex);
			throw new PDAException("上传文件失败，" + ex.getLocalizedMessage());
		} finally {
			// Runs on every path, so the gzip layer is closed and the connection released even
			// after an exception.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Local sample run that writes one fixed record through upload to a log file.
	 */
	public static void main(String[] args) throws PDAException{
		FileUploader uploader = new FileUploader("203.0.113.20", 8087);
		WriteAble item = new WriteAble() {
			public void write(OutputStream bos) throws UnsupportedEncodingException, IOException {
				bos.write(("ZY,100,0,1,02,123456789012,57171.001,57171,20110819092702,1234567890,02,57100,1.3, 1002,03,G12345, 浙AJ826J,ZY55555").getBytes("UTF-8"));
			}
		};
		uploader.upload(Arrays.asList(item), "999999999999999", "23");
	}
}
