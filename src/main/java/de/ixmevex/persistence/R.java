package de.ixmevex.persistence;

public final class R {
}
