/*
 * Holds the integer mode flags: default 0 and alternate 1.
 */
package com.quavenor.firmbusiness;

/**
 * 控制标识
 */
public class ModeFlags {

    /**
     * 默认
     */
    public static final int MODE_DEFAULT = 0x000;

    public static final int MODE_ALTERNATE = 0x001;
}
