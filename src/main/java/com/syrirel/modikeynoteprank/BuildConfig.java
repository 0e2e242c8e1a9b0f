package com.syrirel.modikeynoteprank;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
