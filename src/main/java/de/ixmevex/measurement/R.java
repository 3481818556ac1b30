package de.ixmevex.measurement;

public final class R {
}
