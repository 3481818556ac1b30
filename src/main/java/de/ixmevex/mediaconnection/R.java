package de.ixmevex.mediaconnection;

public final class R {
}
