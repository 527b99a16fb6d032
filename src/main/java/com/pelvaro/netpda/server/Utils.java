/*
 * Static helpers for server responses: gunzipping text held in a string, converting numeric text,
 * and parsing timestamps; numeric failures are logged and rethrown as PDAException.
 */
package com.pelvaro.netpda.server;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.zip.GZIPInputStream;

@SuppressWarnings("unused")
public class Utils
{

	public static String unGZ(String gzStr) throws IOException
	{
		// Null or empty input is returned unchanged instead of being fed to the gzip reader.
		if(gzStr == null || gzStr.length() == 0)
			return gzStr;
		// ISO-8859-1 maps each char back to one byte, so the string must hold the raw gzip bytes
		// one per char.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(gzStr.getBytes("ISO-8859-1")));
		BufferedReader bf = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
		String line = null;
		StringBuilder sb = new StringBuilder();
		// readLine drops line breaks, so multi-line content is joined without separators.
		while((line = bf.readLine()) != null)
			sb.append(line);
		gzStr = sb.toString();
		return gzStr;
	}

	public static int toInt(String string) throws PDAException
	{
		int v = 0;
		try
		{
			// Parses as a double and truncates, so "3.9" gives 3.
			v = (int)Double.parseDouble(string);
		} catch(NumberFormatException e)
		{
			Log.e("Server", "", e);
			throw new PDAException("Invalid data from server");
		}
		return v;
	}

	public static float toFloat(String string) throws PDAException
	{
		float f = 0;
		// Null or the literal text null yields 0 instead of an error.
		if(string == null || string.equalsIgnoreCase("null"))
		{
			return f;
		}
		try
		{
			f = Float.parseFloat(string);
		} catch(NumberFormatException e)
		{
			Log.e("Server", "", e);
			throw new PDAException("Invalid data from server");
		}
		return f;
	}
	
	public static long toTime(String string){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time =0;
		try {
			// Unparseable text leaves time at 0 because the ParseException is swallowed.
			time = sdf.parse(string).getTime();
		} catch (ParseException e) {
		}
		return time;
	}

}
