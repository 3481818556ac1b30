package de.evrirel.onetouch.navigation.search;

/**
 * Memberless marker type; SearchHomeWorkResultViewModel implements it to mark itself as a search
 * item entry.
 */
public interface SearchItemEntryViewModel {
}
