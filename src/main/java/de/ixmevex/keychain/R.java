package de.ixmevex.keychain;

public final class R {
}
