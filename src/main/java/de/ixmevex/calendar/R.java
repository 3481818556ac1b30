package de.ixmevex.calendar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {}
