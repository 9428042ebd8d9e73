/*
 * Each constant is a slash-prefixed directory name ending in v3. Because they are static final
 * String constants, Java inlines them into callers, so a changed value only reaches callers once
 * they are recompiled.
 */
package com.velsatra.duoooo.constants.file;

public class FileDir {
    public static final String logPath = "/logov3";
    public static final String dlogPath = "/dlogov3";
    public static final String foodPath = "/foodv3";
    public static final String coursePath = "/coursev3";
    public static final String homeworkPath = "/homeworkv3";
    public static final String albumPath = "/albumv3";
    public static final String noticePath = "/noticev3";
    public static final String inforPath = "/inforv3";
    public static final String adPath = "/adv3";
    public static final String cscPath = "/cscv3";
}
