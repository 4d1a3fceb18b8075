package com.google.android.play.core.client;

/**
 * Wrapper class for play core R file.
 */
public final class R {
    /**
     * Wrapper class for play core styles.
     */
    public static final class style {
      /**
       * Values for the styles we use.
       */
      public static final int Theme_PlayCore_Transparent = 2131952287;

      private style() {}
    }

    private R() {}
}
