/*
 * Stand-in for the IDE's data binding base (outside code, not served by any registry): property
 * change events, and the passing on of changes in observed lists and children.
 */
package io.toro.coder.core.databind.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffVisitor;

public abstract class PropertyObservable {

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final PropertyChangeListener forward = changes::firePropertyChange;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changes.firePropertyChange(propertyName, oldValue, newValue);
	}

	/** Null for a name that no subclass knows. */
	public Object getPropertyValue(String propertyName) {
		return null;
	}

	/** False for a name that no subclass knows. */
	public boolean setPropertyValue(String propertyName, Object value) {
		return false;
	}

	/** Passes every change of the child on to this observable's listeners. */
	protected void observeModel(PropertyObservable child) {
		if (child != null) {
			child.changes.addPropertyChangeListener(forward);
		}
	}

	/**
	 * Passes an add or remove in the list on to this observable's listeners (as an event with the
	 * list's diff as new value), and every change of an element while it is in the list.
	 */
	protected <E> void observe(IObservableList<E> list) {
		list.forEach(this::observeElement);
		list.addListChangeListener(event -> {
			event.diff.accept(new ListDiffVisitor<E>() {
				@Override
				public void handleAdd(int index, E element) {
					observeElement(element);
				}

				@Override
				public void handleRemove(int index, E element) {
					if (element instanceof PropertyObservable) {
						((PropertyObservable) element).changes.removePropertyChangeListener(forward);
					}
				}
			});
			changes.firePropertyChange(new PropertyChangeEvent(this, null, null, event.diff));
		});
	}

	private void observeElement(Object element) {
		if (element instanceof PropertyObservable) {
			observeModel((PropertyObservable) element);
		}
	}

	/** Keeps the model list in step with the observable list, each element mapped to its model. */
	protected <O, M> void bindList(IObservableList<O> observables, List<M> models, Function<O, M> mapper) {
		observables.addListChangeListener(event -> event.diff.accept(new ListDiffVisitor<O>() {
			@Override
			public void handleAdd(int index, O element) {
				models.add(index, mapper.apply(element));
			}

			@Override
			public void handleRemove(int index, O element) {
				models.remove(index);
			}
		}));
	}
}
