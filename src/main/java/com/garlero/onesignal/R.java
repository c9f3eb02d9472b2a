package com.garlero.onesignal;

public final class R {
  private R() {}
}
