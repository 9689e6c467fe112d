/*
 * Stand-in for the IDE's service model helpers (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.util;

import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.StepObservable;
import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.invoke.InvokeStep;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public final class GloopUtil {

	private GloopUtil() {
	}

	/** The model at the top of the object's parents (the object itself when it has none). */
	public static GloopModelObservable getRootModel(GloopObjectObservable<?> object) {
		GloopObjectObservable<?> root = object;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		return root instanceof GloopModelObservable ? (GloopModelObservable) root : null;
	}

	public static boolean isReadOnly(GloopObjectObservable<?> object) {
		return object.isReadOnly();
	}

	/** Whether the candidate is the path or lies under it. */
	public static boolean isSubPath(String[] path, String[] candidate) {
		if (candidate.length < path.length) {
			return false;
		}
		for (int i = 0; i < path.length; i++) {
			if (!path[i].equals(candidate[i])) {
				return false;
			}
		}
		return true;
	}

	/** A map step's lines, or an invoke step's input lines. */
	public static List<MaplineStepObservable<?>> getInputLines(StepObservable<?> step) {
		if (step instanceof MapStepObservable) {
			return ((MapStepObservable) step).getLines();
		}
		if (step instanceof InvokeStepObservable) {
			return ((InvokeStepObservable<?>) step).getInputLines();
		}
		return Collections.emptyList();
	}

	/** A map step's lines, or an invoke step's output lines. */
	public static List<MaplineStepObservable<?>> getOutputLines(StepObservable<?> step) {
		if (step instanceof MapStepObservable) {
			return ((MapStepObservable) step).getLines();
		}
		if (step instanceof InvokeStepObservable) {
			return ((InvokeStepObservable<?>) step).getOutputLines();
		}
		return Collections.emptyList();
	}

	/** Each referenced namespace, at any depth, to the dotted path of the property that references it. */
	public static Map<String, String> collectReferences(GloopModel model) {
		Map<String, String> references = new LinkedHashMap<>();
		collectReferences(model, "", references);
		return references;
	}

	private static void collectReferences(GloopModel model, String prefix, Map<String, String> references) {
		for (GloopObject property : model.getProperties()) {
			if (property instanceof GloopModel) {
				GloopModel child = (GloopModel) property;
				String path = prefix + child.getName();
				if (child.getReference() != null) {
					references.putIfAbsent(child.getReference(), path);
				}
				collectReferences(child, path + ".", references);
			}
		}
	}

	/** The invoked service's file inside its package, or null when the step names none. */
	public static IPath getRelativePath(InvokeStep step) {
		String namespace = null;
		String extension = null;
		if (step instanceof InvokeGloopStep) {
			namespace = ((InvokeGloopStep) step).getName();
			extension = "gloop";
		} else if (step instanceof InvokeFluxStep) {
			namespace = ((InvokeFluxStep) step).getNamespace();
			extension = "flux";
		} else if (step instanceof InvokeCodeStep) {
			namespace = ((InvokeCodeStep) step).getClassName();
			extension = "groovy";
		}
		return namespace == null ? null : new Path(CoderResourceUtil.namespaceToPath(namespace)).addFileExtension(extension);
	}

	/** An invoke step of the method's input and output models. */
	public static InvokeStep convertToInvokeStep(GloopCodeServiceMetadata metadata) {
		InvokeCodeStep step = new InvokeCodeStep(null, null, null);
		step.setInputModel(metadata.getInputModel());
		step.setOutputModel(metadata.getOutputModel());
		return step;
	}
}
