/*
 * Joins ViewModel and ImmediatelyObservable into one type and adds no members.
 */
package de.ixmevex.quartettappkit.viewmodel;

import de.ixmevex.observing.ImmediatelyObservable;

public interface ObservableViewModel<Observer> extends ViewModel, ImmediatelyObservable<Observer> {
}
