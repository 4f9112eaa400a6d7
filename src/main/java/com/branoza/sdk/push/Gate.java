/*
 * Lets a waiting screen poll a download's end state through two boolean checks.
 */
package com.branoza.sdk.push;

/**
 * Told by ImageLoader2 how a download ended: isReady after the file is saved, isOpen when it failed
 * (the waiting screen may then go on without it).
 */
public interface Gate {

    boolean isReady();

    boolean isOpen();
}
