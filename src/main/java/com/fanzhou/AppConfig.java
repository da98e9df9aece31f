/*
 * One compile-time constant flag, SHOW_GROUP, fixed at true, which javac inlines wherever it is
 * read.
 */
package com.fanzhou;

public class AppConfig {

    public static final boolean SHOW_GROUP = true;
}
