/*
 * Classifies scanned strings by testing them against all-digit patterns of fixed lengths, so no
 * letters, spaces or signs ever pass. Each check method is a static, stateless chain of
 * full-string regex matches that returns true on the first hit, so the lengths a method accepts
 * are set only by which patterns it tries. The input must be non-null, since matches is called on
 * it directly.
 */
package com.pelvaro.netpda.manager;

public class ScanCodeCheckManager {
	
	private ScanCodeCheckManager(){}
	
	/**
	 * Each pattern matches exactly that many ASCII digits: "12345678" matches the first one, but
	 * "1234567A" and "123456789" do not.
	 */
	private static final String SCAN_CODE_LENGTH_1_REGEX = "^[0-9]{8}$";
	private static final String SCAN_CODE_LENGTH_2_REGEX = "^[0-9]{10}$";
	private static final String SCAN_CODE_LENGTH_3_REGEX = "^[0-9]{12}$";
	private static final String SCAN_CODE_LENGTH_4_REGEX = "^[0-9]{20}$";
	private static final String SCAN_CODE_LENGTH_5_REGEX = "^[0-9]{16}$";
	private static final String SCAN_CODE_LENGTH_6_REGEX = "^[0-9]{9}$";
	private static final String SCAN_CODE_LENGTH_7_REGEX = "^[0-9]{17}$";
	private static final String SCAN_CODE_LENGTH_8_REGEX = "^[0-9]{18}$";
	private static final String SCAN_CODE_LENGTH_9_REGEX = "^[0-9]{19}$";
	
	private static final int SCAN_CODE_LENGTH_1 = 8;
	private static final int SCAN_CODE_LENGTH_2 = 10;
	private static final int SCAN_CODE_LENGTH_3 = 12;
	private static final int SCAN_CODE_LENGTH_4 = 20;
	
	private static final int SCAN_MAXCODE_LENGTH = 13;
	
	/**
	 * 异常 包含 正常单
	 * @param str
	 * @return
	 */
	public static boolean checkNormalCode(String str){
		// Accepts 8, 9, 10, 12, 16 or 20 digits. A 17-digit code fails here but passes
		// checkSignPrintCode.
		boolean b = false;
		if (str.matches(SCAN_CODE_LENGTH_1_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_2_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_3_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_4_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_5_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_6_REGEX)) {
			b = true;
		}
		return b;
	}
	/**
	 * 签收单 包含 计费单
	 * @param str
	 * @return
	 */
	public static boolean checkSignPrintCode(String str){
		// Accepts every length checkNormalCode accepts, plus 17, 18 and 19 digits.
		boolean b = false;
		if (str.matches(SCAN_CODE_LENGTH_1_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_2_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_3_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_4_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_5_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_6_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_7_REGEX)){
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_8_REGEX)){
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_9_REGEX)){
			b = true;
		}
		return b;
	}
	/**
	 * 计费单 包含 一,二代 
	 * @param str
	 * @return
	 */
	public static boolean checkBillingCode(String str){
		// Accepts only 8, 10 or 12 digits.
		boolean b = false;
		if (str.matches(SCAN_CODE_LENGTH_1_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_2_REGEX)) {
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_3_REGEX)) {
			b = true;
		}
		return b;
	}
	/**
	 * 签收清单   17,18,19
	 * @param str
	 * @return
	 */
	public static boolean checkQingdanCode(String str){
		// The 17 to 19 digit lengths overlap checkSignPrintCode but none of the other checks.
		boolean b = false;
		if(str.matches(SCAN_CODE_LENGTH_7_REGEX)){
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_8_REGEX)){
			b = true;
		}else if(str.matches(SCAN_CODE_LENGTH_9_REGEX)){
			b = true;
		}
		return b;
	}
	/**
	 * 7开头的12位或者20位 电子运单 包含子单
	 * 
	 * @param str
	 * @return
	 */
	public static boolean check7FirstCode(String str) {
		boolean b = false;
		// The prefix is tested first, so "712345678901" (12 digits) passes while "123456789012"
		// fails, even though both match the 12-digit pattern.
		if (str.startsWith("7")) {
			if (str.matches(SCAN_CODE_LENGTH_3_REGEX)) {
				b = true;
			} else if (str.matches(SCAN_CODE_LENGTH_4_REGEX)) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 子单条码为20位
	 * @param str
	 * @return
	 */
	public static boolean checkSubBillCode(String str){
		boolean b = false;
		// True only for exactly 20 digits, with no check on the leading digit.
		if(str.matches(SCAN_CODE_LENGTH_4_REGEX)) {
			b = true;
		}
		return b;
	}
	/**
	 * 电子运单条码为12位,
	 * @param str
	 * @return
	 */
	public static boolean checkBillCode(String str){
		boolean b = false;
		// True only for exactly 12 digits; unlike check7FirstCode, any leading digit is accepted.
		if(str.matches(SCAN_CODE_LENGTH_3_REGEX)) {
			b = true;
		}
		return b;
	}
}
