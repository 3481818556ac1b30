package de.ixmevex.observing;

public final class R {
}
