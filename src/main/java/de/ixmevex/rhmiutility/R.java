package de.ixmevex.rhmiutility;

public final class R {

}
