/*
 * Formats and parses dates as strings in the app's shared patterns: yyyy-MM-dd for days and
 * yyyy-MM-dd HH:mm:ss for times. Every format and parse call goes through dateFormat or
 * getDateByString, which build a fresh China-locale SimpleDateFormat each time. Day arithmetic
 * works two ways: Calendar for calendar days, and a fixed DAY_MILLIS for millisecond offsets and
 * day differences. Parse failures come back as null rather than exceptions, and callers such as
 * getIntervalDays turn them into sentinels.
 */
package com.pelvaro.netpda.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类。日期统一为 "yyyy-MM-dd"(数据库 recode_date、上传记录日期、15天列表都按它匹配),
 * 时间统一为 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtil {

	private static final String FORMAT_DATE = "yyyy-MM-dd";
	private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_DATE_HOUR = "yyyy-MM-dd HH:mm";

	/**
	 * Milliseconds in a 24-hour day, used for offsets and differences, so it takes no account of
	 * days lengthened or shortened by clock changes.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * A new formatter is built on every call, so no SimpleDateFormat instance, which keeps mutable
	 * state, is shared between threads.
	 */
	public static String dateFormat(Date date, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * Uses the caller's formatter as given, so the caller owns it and must keep concurrent calls
	 * on one instance apart.
	 */
	public static String dateSimpleFormat(Date date, SimpleDateFormat format) {
		return format.format(date);
	}

	/**
	 * 秒数转换为指定格式, 非数字返回""
	 */
	public static String dateFormatFromSeconds(String seconds, String format) {
		if (!StringUtil.isNumeric(seconds)) {
			return "";
		}
		// The input is whole seconds since the epoch, and multiplying by 1000 gives the
		// milliseconds Date expects.
		return dateFormat(new Date(Long.parseLong(seconds) * 1000), format);
	}

	/** 今天 yyyy-MM-dd */
	public static String getToday() {
		return dateFormat(new Date(), FORMAT_DATE);
	}

	/** 今天(记录日期) yyyy-MM-dd */
	public static String getTodayToString() {
		return getToday();
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getTodayToSeconds() {
		return dateFormat(new Date(), FORMAT_DATE_TIME);
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getYearMonthDayTime() {
		return getTodayToSeconds();
	}

	/** 当前时间 yyyy-MM-dd HH:mm(打印用) */
	public static String getYearMonthDayHourStr() {
		return getYearMonthDayHourStr(new Date());
	}

	public static String getYearMonthDayHourStr(Date date) {
		return dateFormat(date, FORMAT_DATE_HOUR);
	}

	/** n天前 yyyy-MM-dd */
	public static String getBeforeNDays(int n) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls across month and year boundaries, and a negative n gives a future
		// day.
		calendar.add(Calendar.DATE, -n);
		return getStrFromDate(calendar.getTime());
	}

	/**
	 * 两个日期(yyyy-MM-dd)相差的天数 end - start; 无法解析时返回 Integer.MAX_VALUE
	 */
	public static long getIntervalDays(String start, String end) {
		Date startDate = getDateByString(start, FORMAT_DATE);
		Date endDate = getDateByString(end, FORMAT_DATE);
		if (startDate == null || endDate == null) {
			// Widened to long, this sentinel makes any comparison against a small day count treat
			// an unparseable date as too far apart.
			return Integer.MAX_VALUE;
		}
		// Rounding instead of truncating absorbs an hour gained or lost to clock changes: a
		// 23-hour span is 0.958 days and rounds to 1.
		return Math.round((endDate.getTime() - startDate.getTime()) / (double) DAY_MILLIS);
	}

	/** 解析 yyyy-MM-dd HH:mm:ss, 失败返回null */
	public static Date getDefaultDateByStr(String str) {
		return getDateByString(str, FORMAT_DATE_TIME);
	}

	/** 按格式解析, 失败返回null */
	public static Date getDateByString(String str, String format) {
		if (str == null) {
			return null;
		}
		try {
			// DateFormat.parse reads from the start of the text and may ignore what trails, so a
			// date-time string parsed with the date pattern yields its date part.
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getStrFromDateTime(Date date) {
		return dateFormat(date, FORMAT_DATE_TIME);
	}

	/** yyyy-MM-dd */
	public static String getStrFromDate(Date date) {
		return dateFormat(date, FORMAT_DATE);
	}

	/** yyyy-MM-dd */
	public static String getDateFromMillis(long millis) {
		return getStrFromDate(new Date(millis));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getTimeFromMillis(long millis) {
		return getStrFromDateTime(new Date(millis));
	}

	/** 当前时间毫秒数 */
	public static long getDateLong() {
		return System.currentTimeMillis();
	}

	/** n天前此刻的毫秒数 */
	public static long getTimeBeforeDays(int days) {
		// The multiplication with the long DAY_MILLIS widens days to long, so 15 days gives
		// 1,296,000,000 ms with no int overflow.
		return System.currentTimeMillis() - days * DAY_MILLIS;
	}

	/** 最近15天(今天在前) yyyy-MM-dd */
	public static List<String> getFifteenDaysArray() {
		List<String> days = new ArrayList<String>();
		for (int i = 0; i < 15; i++) {
			// Index 0 is today and index 14 is fourteen days ago.
			days.add(getBeforeNDays(i));
		}
		return days;
	}
}
