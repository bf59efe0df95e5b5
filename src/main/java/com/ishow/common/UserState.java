/*
 * Holds one process-wide static flag, isNewUser, which starts false.
 */
package com.ishow.common;

/**
 * 用户状态
 */
public class UserState {

	public static boolean isNewUser;
}
