/*
 * An exception that carries a Types.InitError reason along with its detail message.
 */
package com.branoza.sdk.app;

import com.branoza.sdk.util.Types;

public class SdkException extends Exception {
   private final Types.InitError reason;

   public SdkException(Types.InitError reason, String details) {
      super(details);
      this.reason = reason;
   }
}
