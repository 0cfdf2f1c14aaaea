/*
 * Static d() overloads accept a tag with a message, a message alone, or a throwable.
 */
package com.mimeno.openapi.utils;

// Log output is disabled in this build.
public class Logger {
  private static final String DEFAULT_TAG = Logger.class.getSimpleName();

  private static final boolean DEBUG = false;

  public static void init() {
  }

  public static void d(String tag, String msg) {
  }

  public static void d(String msg) {
  }

  public static void d(Throwable t) {
    // A null throwable throws NullPointerException here.
    t.toString();
  }

}
