// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (its speech and NLP engine): a plain stand-in.
package com.here.android.mpa.nlp;

/** A custom speech to text provider for the engine. */
public interface SpeechToTextProvider {
}
