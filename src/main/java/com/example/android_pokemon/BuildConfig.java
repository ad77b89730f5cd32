package com.example.android_pokemon;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
