/*
 * Hook PushQueue's worker calls once per job; the worker ignores its boolean result.
 */
package com.branoza.sdk.push;

public interface PushCallback { public boolean handle(Object job); }
