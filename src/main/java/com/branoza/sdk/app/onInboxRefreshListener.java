/*
 * Declares one no-argument callback, onInboxUpdated, for implementers.
 */
package com.branoza.sdk.app;

public abstract interface onInboxRefreshListener
{
  public abstract void onInboxUpdated();
}
