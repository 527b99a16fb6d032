/*
 * Thin helpers over java.io.File: an existence check, the name after the last slash, creation of
 * directory chains, and recursive deletion that empties directories before removing them. SDPATH
 * is read once, when the class loads.
 */
package com.pelvaro.netpda.util;

import android.os.Environment;

import java.io.File;

/** 文件工具类 */
public class FileUtil {

	/** 存储卡根目录, 以"/"结尾 */
	public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	public static final String SEP = "/";

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** 路径中的文件名, 如 /a/b/c.jpg 得 c.jpg */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no slash, lastIndexOf returns -1 and the whole string comes back; a trailing slash
		// yields an empty string.
		return path.substring(path.lastIndexOf(SEP) + 1);
	}

	/** 创建目录(含上级目录), 已存在也返回true */
	public static boolean makeDirs(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** 删除文件或目录(递归) */
	public static void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// File.delete removes only empty directories, so children go first; a null listing is
		// skipped and deletion of the directory is still attempted.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}
}
