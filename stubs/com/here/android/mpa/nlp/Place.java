// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (its speech and NLP engine): a plain stand-in.
package com.here.android.mpa.nlp;

/** A place named in a spoken request; the stand-in engine finds none. */
public class Place {
}
