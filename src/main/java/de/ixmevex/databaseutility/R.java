package de.ixmevex.databaseutility;

public final class R {
}
