/*
 * Extends the generic stream task for a media extractor sink with a slot for a metering item,
 * which stays null until setMeteringItem() stores one.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.StreamTask;

class RhapsodyStreamTask extends StreamTask<MediaExtractorSink> {

	@Nullable
	private MeteringItem meteringItem;


	RhapsodyStreamTask(@NonNull StreamTask<MediaExtractorSink> streamTask) {
		// Built from an existing task through the superclass constructor, which decides what
		// carries over.
		super(streamTask);
	}

	@Nullable
	MeteringItem getMeteringItem() {
		return meteringItem;
	}

	void setMeteringItem(@Nullable MeteringItem meteringItem) {
		this.meteringItem = meteringItem;
	}

}
