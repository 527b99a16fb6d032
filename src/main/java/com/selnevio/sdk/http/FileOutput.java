/*
 * Walks a directory tree recursively and appends every line of each .java, .js or .jsp file it
 * finds to one text file, in the order listFiles returns them. main starts the walk at a fixed
 * root. readFile opens the output in append mode for each file, so output from repeated runs and
 * from every file builds up in the same place rather than replacing it.
 */
package com.selnevio.sdk.http;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件输出类
 * */
public class FileOutput {
	public static void main(String[] agrs){
		String path = "C:/devuser/workspace/sample_gis/src/main";
		try {
			readDirectory(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 读取指定路径下所有文件的内容并写入到电脑桌面Result.txt文件中
	 * @param path 文件路径
	 */
	public static void readDirectory(String path) throws IOException{
		File file = new File(path); 
		File[] tempList = file.listFiles(); 
		for (File child : tempList) { 
			if (child.isFile()){
				// The extension is everything after the first dot, so "A.java" yields "java" but
				// "A.test.java" yields "test.java" and is not copied.
				String hzm = child.getName().substring(child.getName().indexOf(".")+1, child.getName().length());
				if(hzm.equals("java") || hzm.equals("js") || hzm.equals("jsp")){
					readFile(child.getPath());
				}
			}
			// Recursion skips directories named .svn or jquery-easyui.
			if (child.isDirectory() && !child.getName().equals(".svn") && !child.getName().equals("jquery-easyui") ){
				readDirectory(child.getPath());
			}
		}
	}
	/**
	 * 读取指定路径下的文件内容并写入到电脑桌面Result.txt文件中
	 * @param path 文件路径
	 */
	public static void readFile(String path) throws IOException{
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
		// The true flag opens the file for appending, so earlier contents stay in place.
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File("C:\\Users\\devuser\\Desktop\\Result.txt"),true));
		while (true) {
			String s = br.readLine();
			if (s == null)
				break;
			bw.write(s);
			// newLine writes the platform line separator, so the copied lines take this system's
			// line endings whatever the source used.
			bw.newLine();
		}
		bw.close();
		br.close();
	}
}
