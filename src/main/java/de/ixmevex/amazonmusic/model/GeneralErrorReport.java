/*
 * Describes an error with three levels of text (terse, brief and explanation) and an optional list
 * of Option choices; every field is nullable and is only read through getters.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

import java.util.List;

public class GeneralErrorReport {

	/**
	 * As a non-static inner class, each Option needs an enclosing GeneralErrorReport instance, and
	 * its package-private constructor limits creation to this package.
	 */
	public class Option {

		@Nullable
		private String label;

		private boolean resume;

		@Nullable
		private String action;

		@Nullable
		private String uri;

		Option() {
		}

		@Nullable
		public String getLabel() {
			return label;
		}

		public boolean isResume() {
			return resume;
		}

		@Nullable
		public String getAction() {
			return action;
		}

		@Nullable
		public String getUri() {
			return uri;
		}
	}

	@Nullable
	private String terse;

	@Nullable
	private String brief;

	@Nullable
	private String explanation;

	@Nullable
	private List<Option> options;

	@Nullable
	public String getTerse() {
		return terse;
	}

	@Nullable
	public String getBrief() {
		return brief;
	}

	@Nullable
	public String getExplanation() {
		return explanation;
	}

	@Nullable
	public List<Option> getOptions() {
		return options;
	}
}
