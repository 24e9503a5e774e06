/*
 * Stand-in for the analytics logger of Google Play services, which no registry serves:
 * it takes a level and logs nothing.
 */
package com.google.android.gms.analytics;

public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
