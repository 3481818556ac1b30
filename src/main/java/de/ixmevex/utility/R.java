package de.ixmevex.utility;

public final class R {
}
