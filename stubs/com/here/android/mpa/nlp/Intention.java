// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (its speech and NLP engine): a plain stand-in.
package com.here.android.mpa.nlp;

/** An intention recognised in a spoken request; the stand-in engine recognises none. */
public class Intention {
    public static class Field {
    }

    public static class Value {
    }
}
