/*
 * Appends timestamped error entries to daily text files on external storage and lets callers read,
 * list and prune them. Files live under AneKySite/log, with one folder per month named yyyyMM
 * holding one file per day named error_log_yyyyMMdd.txt. The static root field is the shared
 * storage base: init sets it, the path builders read it, closeLog clears it, and the write,
 * listing and cleanup methods call init again when it is null. Creating the singleton prunes month
 * folders older than the previous month. Each write first checks free space and, below 50 MB,
 * deletes older months and then current-month files.
 */
package com.pelvaro.netpda.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import com.pelvaro.netpda.file.LogFileListItem;
import com.pelvaro.netpda.util.Helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public class ExceptionLog {
	
	private static ExceptionLog log;
	private static final String FILE_SUFFIX = ".txt";
	private static final String LOG_FILE_NAME = "error_log_";
	public static final String DATE_FORMAT="yyyyMMdd";
	public static final String MONTH_FORMAT="yyyyMM";
	public static final String LOG="log";//文件夹名
	/**
	 * Shared storage base for every log path; null until init runs and again after closeLog.
	 */
	private static File root;//sd卡的盘符
	/**
	 * Monitor that keeps concurrent low-space cleanups from running at the same time.
	 */
	private static Object _lock=new Object();

	public static ExceptionLog getInstance() {
		if (log == null)
			log = new ExceptionLog();
		return log;
	}

	/**
	 * init must run before delLog because delLog resolves the log folder through getPath, which
	 * reads root.
	 */
	private ExceptionLog() {
		init();
		delLog();
	}
	
	/**
	 * 初始化，
	 * 创建文件夹
	 */
	public static void init() {
		// mkdir creates only one level, so the AneKySite parent is made before its log child;
		// month folders are added later by writeLog.
		root=Environment.getExternalStorageDirectory();//sd卡的存储盘符
		File ane=new File(root.getAbsolutePath()+File.separator+"AneKySite");
		if(!ane.exists()){
			ane.mkdir();
		}
		File log=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG);
		if(!log.exists()){
			log.mkdir();
		}
	}
	
	public static String getPath(){
		return root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG;
	}
	
	/**
	 * 写日志
	 * 
	 * @param tag
	 *            描述信息
	 * @param content
	 *            错误堆栈
	 */
	public static void writeLog(String tag, String content){
		// Nothing is written when external storage is not mounted; otherwise space is reclaimed
		// first, then the month folder and day file are created as needed.
		FileOutputStream  osw = null;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

		} else {
			try {
				delLogNoSpace();
				String monthFile=new SimpleDateFormat(MONTH_FORMAT).format(new Date());
				if(root==null){
					init();
				}
				File monthLog=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG+File.separator+monthFile);
				if(!monthLog.exists()){
					monthLog.mkdir();
				}
				String dateFile=new SimpleDateFormat(DATE_FORMAT).format(new Date());
				File txt=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG+File.separator+monthFile+File.separator+LOG_FILE_NAME+dateFile+FILE_SUFFIX);
				if(!txt.exists()){
					txt.createNewFile();
				}
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				// Opened in append mode so each call adds one entry: a yyyy-MM-dd HH:mm:ss line,
				// the tag line, and, when content is non-null, the content followed by a blank
				// separator line.
				osw = new FileOutputStream(txt,true);
				osw.write(date.getBytes());
				osw.write("\r\n".getBytes());
				osw.write(tag.getBytes());
				osw.write("\r\n".getBytes());
				if (content != null) {
					osw.write(content.getBytes());
					osw.write("\r\n".getBytes());
					osw.write("\r\n".getBytes());
				}
				osw.close();
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}
	
	/**
	 * 写日志
	 * 
	 * @param tag
	 *            错误堆栈
	 */
	public static void writeLog(String tag){
		// Uses the same path and cleanup as the two-argument form, but each entry is just the
		// timestamp line and the tag line, with no blank separator.
		FileOutputStream osw = null;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

		} else {
			try {
				delLogNoSpace();
				String monthFile=new SimpleDateFormat(MONTH_FORMAT).format(new Date());
				if(root==null){
					init();
				}
				File monthLog=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG+File.separator+monthFile);
				if(!monthLog.exists()){
					monthLog.mkdir();
				}
				String dateFile=new SimpleDateFormat(DATE_FORMAT).format(new Date());
				File txt=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG+File.separator+monthFile+File.separator+LOG_FILE_NAME+dateFile+FILE_SUFFIX);
				if(!txt.exists()){
					txt.createNewFile();
				}
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				osw = new FileOutputStream(txt,true);
				osw.write(date.getBytes());
				osw.write("\r\n".getBytes());
				osw.write(tag.getBytes());
				osw.write("\r\n".getBytes());
				osw.close();
			} catch (Exception e) {
				e.getStackTrace();
				System.out.println(" === " + e.getMessage());
			}
		}
	}
	
	/**
	 * 日志转成字符串
	 * 
	 * @param dateFile 日志名字
	 * @return 内容
	 */
	public String readLog(String dateFile) {
		InputStreamReader read =null;
		StringBuffer fileContent = new StringBuffer();
		try {
			// Finds the month folder by parsing the day name as yyyyMMdd and reformatting it as
			// yyyyMM; an unparsable name throws, and the catch then returns an empty string.
			String monthFile=new SimpleDateFormat(MONTH_FORMAT).format(new SimpleDateFormat(DATE_FORMAT).parse(dateFile));
			// root must already be set because this method does not call init; if it is null, the
			// exception is caught and an empty string is returned.
			File txt=new File(root.getAbsolutePath()+File.separator+"AneKySite"+File.separator+LOG+File.separator+monthFile+File.separator+LOG_FILE_NAME+dateFile+FILE_SUFFIX);
			if(txt.isFile() && txt.exists()){
				read = new InputStreamReader(new FileInputStream(txt), "utf-8");
				BufferedReader reader = new BufferedReader(read);
				String line="";
				// readLine strips line endings, so each line is re-terminated with CRLF; a missing
				// file leaves the result empty.
				while ((line = reader.readLine()) != null) {
					fileContent.append(line);
					fileContent.append("\r\n");
				}
				read.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContent.toString();
	}
	
	/**
	 * 日志转成字符串
	 * @param txt 文件
	 * @return
	 */
	public String readLog(File txt) {
		InputStreamReader read =null;
		StringBuffer fileContent = new StringBuffer();
		try {
			// Reads the same way as readLog(String) but takes a file the caller already has, such
			// as one built from a fileName returned by getAllExceptionFile.
			if(txt.isFile() && txt.exists()){
				read = new InputStreamReader(new FileInputStream(txt), "utf-8");
				BufferedReader reader = new BufferedReader(read);
				String line="";
				while ((line = reader.readLine()) != null) {
					fileContent.append(line);
					fileContent.append("\r\n");
				}
				read.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContent.toString();
	}
	
	/**
	 * 获取所有文件夹以及日志文件
	 * 
	 * @return
	 */
	public Vector<LogFileListItem> getAllExceptionFile() {
		// Collects txt files from each month folder one level down, plus any loose txt files
		// directly in the log folder; deeper nesting is not scanned, and unmounted storage or a
		// missing folder gives an empty vector.
		Vector<LogFileListItem> fileList = new Vector<LogFileListItem>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(root==null){
				init();
			}
			File aDirectory = new File(getPath());
			if (aDirectory.exists()) {
				for(File f:aDirectory.listFiles()){
					if(f.isDirectory()){
						for(File flist:f.listFiles()){
							if(checkExt(flist.getName().toLowerCase())){
								LogFileListItem item=new LogFileListItem();
								item.name=flist.getName();
								item.fileName=flist.getPath();
								// Every entry gets type 0; name holds the bare file name and
								// fileName the full path.
								item.type=0;
								fileList.add(item);
							}
						}
					}else{
						if(checkExt(f.getName().toLowerCase())){
							LogFileListItem item=new LogFileListItem();
							item.name=f.getName();
							item.fileName=f.getPath();
							item.type=0;
							fileList.add(item);
						}
					}
				}
			}
		}
		return fileList;
	}
	
	private boolean checkExt(String itemName) {
		// Matches any name ending in txt, with or without a dot; callers lower-case the name
		// first, so .TXT also matches.
		return itemName.endsWith("txt");
	}
	
	/**
	 * 清除1个月前的日志文件
	 */
	private void delLog(){
		// Keeps the current and previous months: yyyyMM names compare as integers in calendar
		// order because the year digits lead, so if last month formats ending in 02, a same-year
		// folder ending in 01 is removed and the one ending in 02 is kept.
		Calendar calendar = Calendar.getInstance(); 
		calendar.add(Calendar.MONTH, -1); 
		String monthNow=new SimpleDateFormat(MONTH_FORMAT).format(calendar.getTime());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(root==null){
				init();
			}
			// Before pruning logs, any .apk file directly in the external storage root is deleted;
			// subfolders are not searched.
			File rootDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (rootDirectory.exists()) {
				for(File f:rootDirectory.listFiles()){
					if(f.isFile()&&f.getName().endsWith(".apk")){
						f.delete();
					}
				}
			}
			
			File aDirectory = new File(getPath());
			if (aDirectory.exists()) {
				for(File f:aDirectory.listFiles()){
					// Only names that Helper.isNumeric accepts reach parseInt.
					if(f.isDirectory()&&Helper.isNumeric(f.getName())&&Integer.parseInt(f.getName())<Integer.parseInt(monthNow)){
						File[] childFiles = f.listFiles();
						if (childFiles == null || childFiles.length == 0) {
							f.delete();
							return;
						}
						// File.delete removes only empty directories, so the children go before
						// the folder itself.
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
	 * 当sd卡不足50M时尝试清除数据
	 */
	public static void delLogNoSpace(){
		// getSDFreeSize reports whole megabytes, so anything under 50 triggers cleanup: older
		// months go first, then current-month files one at a time.
		if(getSDFreeSize()<50){
			synchronized (_lock) {
				delLogMonth();
				delLogDate();
			}
		}
	}
	
	private static void delLogDate(){
		// Each pass deletes childFiles[0] of the current-month folder, whichever file listFiles
		// returns first, then rechecks free space.
		while(getSDFreeSize()<50){
			boolean deleted = false;
			Calendar calendar = Calendar.getInstance(); 
			String monthNow=new SimpleDateFormat(MONTH_FORMAT).format(calendar.getTime());
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				if(root==null){
					init();
				}
				File aDirectory = new File(getPath());
				if (aDirectory.exists()) {
					for(File f:aDirectory.listFiles()){
						if(f.isDirectory()&&Helper.isNumeric(f.getName())&&Integer.parseInt(f.getName())==Integer.parseInt(monthNow)){
							File[] childFiles = f.listFiles();
							if (childFiles == null || childFiles.length == 0) {
								return;
							}
							// Records whether this pass freed anything; the flag resets at the
							// start of every pass.
							deleted = childFiles[0].delete() || deleted;
						}
					}
				}
			}
			// 没有可删除的日志时停止，避免死循环
			if (!deleted) {
				return;
			}
		}
	}
	
	/**
	 * 清除当前月份之前的月份文件夹
	 */
	public static void delLogMonth(){
		// Unlike delLog, this uses the current month as the cutoff, so every earlier month folder
		// is removed, including last month's.
		Calendar calendar = Calendar.getInstance(); 
		String monthNow=new SimpleDateFormat(MONTH_FORMAT).format(calendar.getTime());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(root==null){
				init();
			}
			File aDirectory = new File(getPath());
			if (aDirectory.exists()) {
				for(File f:aDirectory.listFiles()){
					if(f.isDirectory()&&Helper.isNumeric(f.getName())&&Integer.parseInt(f.getName())<Integer.parseInt(monthNow)){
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
	 * 判断sd卡剩余空间，单位：M
	 * @return
	 */
	public static long getSDFreeSize(){
	    //取得sd卡文件路径
	    File path = Environment.getExternalStorageDirectory(); 
	    // Free bytes are available blocks times block size, truncated to whole megabytes; for
	    // example, 12799 blocks of 4096 bytes is 52424704 bytes, which becomes 49 MB and counts as
	    // below 50.
	    StatFs sf = new StatFs(path.getPath()); 
	    //获取单个数据块的大小(Byte)
	    long blockSize = sf.getBlockSize();
	    //空闲的数据块的数量
	    long freeBlocks = sf.getAvailableBlocks();
	    //返回SD卡空闲大小
	    return (freeBlocks * blockSize)/1024/1024; //单位MB
	}
	
	/**
	 * 系统退出时调用
	 */
	public void closeLog(){
		// Clearing root makes the next write, listing or cleanup call init again; readLog returns
		// an empty string until then.
		if(root!=null){
			root=null;
		}
	}
}
