package com.garlero.remoteconfig;

public final class R {
  private R() {}
}
