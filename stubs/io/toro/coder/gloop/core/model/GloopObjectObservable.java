/*
 * Stand-in for the IDE's observable of a service model object (outside code, not served by any
 * registry): the object, its parent model, and the observables of its children.
 */
package io.toro.coder.gloop.core.model;

import io.toro.coder.core.databind.model.PropertyObservable;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public abstract class GloopObjectObservable<T extends GloopObject> extends PropertyObservable {

	private final GloopModelObservable parent;
	private final T gloopObject;
	private final WritableList<GloopObjectObservable<?>> arrayItems = new WritableList<>();
	private boolean readOnly;

	protected GloopObjectObservable(GloopModelObservable parent, T gloopObject) {
		this.parent = parent;
		this.gloopObject = gloopObject;
		observe(arrayItems);
	}

	public GloopModelObservable getParent() {
		return parent;
	}

	public T getGloopObject() {
		return gloopObject;
	}

	/** The observables of the object's children, in the default realm. */
	public IObservableList<GloopObjectObservable<?>> getArrayItems() {
		return arrayItems;
	}

	/** The dotted path of the names from the root model down to this object. */
	public String getPath(boolean includeRoot) {
		if (parent == null) {
			return includeRoot ? gloopObject.getName() : "";
		}
		String parentPath = parent.getPath(includeRoot);
		return parentPath.isEmpty() ? gloopObject.getName() : parentPath + "." + gloopObject.getName();
	}

	public boolean isReferenceProperty() {
		return gloopObject instanceof GloopModel && ((GloopModel) gloopObject).getReference() != null;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
