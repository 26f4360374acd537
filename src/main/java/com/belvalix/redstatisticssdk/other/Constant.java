/*
 * Holds the statistics SDK's log switch, which its Tool.log_v reads.
 */
package com.belvalix.redstatisticssdk.other;

/**
 * Statistics常量
 */
public class Constant {
	public static boolean isLog = false; //是否打印输出
}
