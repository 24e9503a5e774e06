/*
 * Stand-in for the analytics tracker of Google Play services, which no registry serves:
 * it takes its settings and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    public void set(String key, String value) {
    }
}
