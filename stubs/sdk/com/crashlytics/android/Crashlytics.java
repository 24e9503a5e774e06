/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry serves:
 * a kit that reports nothing, so that the app starts.
 */
package com.crashlytics.android;

public class Crashlytics {
}
