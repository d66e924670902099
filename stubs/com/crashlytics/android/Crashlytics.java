/*
 * Stand-in for Crashlytics, the crash reporting service's kit, which is not available here: a
 * plain kit that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
