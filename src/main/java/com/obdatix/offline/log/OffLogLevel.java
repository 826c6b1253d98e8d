/*
 * Integer log severities, from ERROR at 0 up to DEBUG at 3.
 */
package com.obdatix.offline.log;

public class OffLogLevel {

   public static final int ERROR = 0;
   public static final int WARN = 1;
   public static final int INFO = 2;
   public static final int DEBUG = 3;

}
