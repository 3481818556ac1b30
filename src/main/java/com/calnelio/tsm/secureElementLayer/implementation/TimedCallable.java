package com.calnelio.tsm.secureElementLayer.implementation;

import java.util.concurrent.Callable;

/**
 * A step of a secure element connection that the connection runs on its worker thread and
 * abandons when it does not finish within the connection's timeout.
 */
public abstract class TimedCallable<T> implements Callable<T> {
}
