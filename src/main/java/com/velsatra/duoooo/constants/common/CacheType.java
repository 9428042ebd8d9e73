/*
 * Holds two int codes, 1 and 2, that tell cache types apart.
 */
package com.velsatra.duoooo.constants.common;

public class CacheType {
	/**
	 * 结果集缓存
	 */
	public static final int CACHE_TYPE_ONE = 1;

	/**
	 * 实体对象缓存
	 */
	public static final int CACHE_TYPE_TWO = 2;
}
