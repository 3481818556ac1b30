package de.ixmevex.push;

public final class R {
}
