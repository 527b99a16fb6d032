/*
 * Writes lists of text lines into one timestamped file per call under AneKySite/record, grouped in
 * day folders named yyyyMMdd, and prunes day folders that are a week old or older. Constructing an
 * instance, normally through getInstance, creates the folders and runs that pruning. The static
 * writeLog(String, List) needs no instance and uses the static path and fw fields as scratch state
 * between its steps.
 */
package com.pelvaro.netpda.log;

import android.os.Environment;

import com.pelvaro.netpda.util.Helper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordLog {
	static RecordLog record;
	static final String dirName = "record";
	static FileWriter fw = null;
	public static final String ROOT_FILE_NAME = "AneKySite";
	/**
	 * Scratch path for each static write: first the day folder, then the file inside it; reset to
	 * empty after a successful write.
	 */
	static String path = "";

	public RecordLog() {
		init();
		delLog();
	}
	
	/**
	 * 初始化，
	 * 创建文件夹
	 */
	public static void init() {
		File root = Environment.getExternalStorageDirectory();
		File ane=new File(root.getAbsolutePath()+File.separator+ROOT_FILE_NAME);
		if(!ane.exists()){
			ane.mkdir();
		}
		File log=new File(root.getAbsolutePath()+File.separator+ROOT_FILE_NAME+File.separator+dirName);
		if(!log.exists()){
			log.mkdir();
		}
	}

	public static RecordLog getInstance() {
		if (record == null)
			record = new RecordLog();
		return record;
	}
	
	public void writeLog(String cont) {
	}
	
	/**
	 * 清除1周前的日志文件
	 */
	private void delLog() {
		Calendar calendar = Calendar.getInstance();
		// The cutoff is the day one week back, and day folders at or below it are deleted, so
		// today and the six previous days are kept.
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		String monthNow = new SimpleDateFormat("yyyyMMdd").format(calendar
				.getTime());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File aDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ROOT_FILE_NAME+File.separator+dirName);
			if (aDirectory.exists()) {
				for (File f : aDirectory.listFiles()) {
					if (f.isDirectory()
							&& Helper.isNumeric(f.getName())
							&& Integer.parseInt(f.getName()) <= Integer
									.parseInt(monthNow)) {
						File[] childFiles = f.listFiles();
						if (childFiles == null || childFiles.length == 0) {
							f.delete();
							return;
						}
						for (File file : childFiles) {
							file.delete();
						}
						f.delete();
					}
				}
			}
		}
	}
	
	/**
	 * 写日志
	 * 
	 * @param tag
	 *            描述信息
	 * @param cont
	 *            内容
	 */
	public static void writeLog(String tag, List<String> cont){
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String monthFile = new SimpleDateFormat("yyyyMMdd")
			.format(new Date());
			path = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ROOT_FILE_NAME+File.separator+dirName+File.separator+monthFile;
			File monthLog = new File(path);
			if (!monthLog.exists()) {
				// mkdir makes only the day level; its parent record folder comes from init.
				monthLog.mkdir();
			}
			if(cont != null && cont.size() > 0){
				try {
					String dateFile = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
					// The file name is the second-resolution timestamp plus the tag; FileWriter
					// replaces an existing file, so two calls with the same tag in one second keep
					// only the later list.
					path = path+"/"+dateFile+"_"+tag+".txt";
			        fw = new FileWriter(path);
			        for(String str : cont){
			        	fw.write(str +"\r\n");
			        }
			          fw.close();
			          fw = null;
			          // The caller's list is emptied only after a successful write; fw is nulled
			          // so the finally block skips a second close.
			          cont.clear();
			          path = "";
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						if(fw!=null)
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
