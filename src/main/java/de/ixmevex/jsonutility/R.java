package de.ixmevex.jsonutility;

public final class R {
}
