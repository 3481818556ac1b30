package de.ixmevex.contacts;

public final class R {
}
