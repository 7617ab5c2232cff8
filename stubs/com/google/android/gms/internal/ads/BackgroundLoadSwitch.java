/*
 * Stand-in for the ads SDK's switch for background loads, read by get(): off until set.
 */
package com.google.android.gms.internal.ads;

public final class BackgroundLoadSwitch {
  public static final BackgroundLoadSwitch INSTANCE = new BackgroundLoadSwitch();

  private volatile Object value = Boolean.FALSE;

  private BackgroundLoadSwitch() {}

  public Object get() {
    return this.value;
  }

  public void set(Object value) {
    this.value = value;
  }
}
