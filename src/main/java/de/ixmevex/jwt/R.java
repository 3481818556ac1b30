package de.ixmevex.jwt;

public final class R {}
