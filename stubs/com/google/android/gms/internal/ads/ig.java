/*
 * Stand-in for the ads SDK's flag d, read by e(): off until set.
 */
package com.google.android.gms.internal.ads;

public final class ig {
  public static final ig d = new ig();

  private volatile Object value = Boolean.FALSE;

  private ig() {}

  public Object e() {
    return this.value;
  }

  public void set(Object value) {
    this.value = value;
  }
}
