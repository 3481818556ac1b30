/*
 * Bundles one response as a result string and nine maps that key model objects by String: node
 * descriptions and summaries, item descriptions, playables, track definitions, track instances,
 * track container chunks, error reports and rating responses. Other model classes refer to related
 * objects only through String fields, such as Playable.trackDefinition or TrackPointer.chunk.
 * These maps are the only place in the model where objects of those types are held under String
 * keys. Any map may be null, so check it before using it.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

import java.util.Map;

public class NodeResponse {

	/**
	 * A null map and an empty map differ: calling get on null throws NullPointerException, while
	 * get on an empty map returns null.
	 */
	@Nullable
	private Map<String, NavigationNodeDescription> navigationNodeDescriptions;

	@Nullable
	private Map<String, NavigationNodeSummary> navigationNodeSummaries;

	@Nullable
	private Map<String, ItemDescription> itemDescriptions;

	@Nullable
	private Map<String, Playable> playables;

	@Nullable
	private Map<String, TrackDefinition> trackDefinitions;

	@Nullable
	private Map<String, TrackInstance> trackInstances;

	@Nullable
	private Map<String, TrackContainerChunkDescription> trackContainerChunkDescriptions;

	@Nullable
	private Map<String, GeneralErrorReport> generalErrorReports;

	@Nullable
	private Map<String, TrackRatingResponse> trackRatingResponses;

	@Nullable
	private String result;

	@Nullable
	public Map<String, NavigationNodeDescription> getNavigationNodeDescriptions() {
		return navigationNodeDescriptions;
	}

	@Nullable
	public Map<String, NavigationNodeSummary> getNavigationNodeSummaries() {
		return navigationNodeSummaries;
	}

	@Nullable
	public Map<String, ItemDescription> getItemDescriptions() {
		return itemDescriptions;
	}

	@Nullable
	public Map<String, Playable> getPlayables() {
		return playables;
	}

	@Nullable
	public Map<String, TrackDefinition> getTrackDefinitions() {
		return trackDefinitions;
	}

	@Nullable
	public Map<String, TrackInstance> getTrackInstances() {
		return trackInstances;
	}

	@Nullable
	public Map<String, TrackContainerChunkDescription> getTrackContainerChunkDescriptions() {
		return trackContainerChunkDescriptions;
	}

	@Nullable
	public Map<String, GeneralErrorReport> getGeneralErrorReports() {
		return generalErrorReports;
	}

	@Nullable
	public Map<String, TrackRatingResponse> getTrackRatingResponses() {
		return trackRatingResponses;
	}

	@Nullable
	public String getResult() {
		return result;
	}
}
