/*
 * Move participant that reuses a rename participant's per-state path logic, so a move rewrites the
 * same references a rename would.
 */
package io.toro.coder.flux.core.refactoring.move;

import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.refactoring.rename.AbstractFluxRenameGloopObjectRefactoringParticipant;
import io.toro.coder.gloop.core.model.GloopObjectObservable;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;

public abstract class DelegatingAbstractFluxMoveGloopObjectRefactoringParticipant
		extends AbstractFluxMoveGloopObjectRefactoringParticipant {

	/**
	 * The delegate is built during field initialization, before any subclass constructor body
	 * runs, so makeDelegate must not rely on subclass fields.
	 */
	protected AbstractFluxRenameGloopObjectRefactoringParticipant delegate = makeDelegate();

	protected abstract AbstractFluxRenameGloopObjectRefactoringParticipant makeDelegate();

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	protected boolean initialize(Object element) {
		// Initializing the delegate with the first moved object sets the object and batch builder
		// its changes use. The empty new name goes unused because paths are passed in directly.
		if (element instanceof List<?>) {
			List<?> elements = (List<?>) element;
			if (!elements.isEmpty() && elements.get(0) instanceof GloopObjectObservable<?>) {
				delegate.initialize(getProcessor(), elements.get(0), new RenameArguments("", false));
			}
		}
		return super.initialize(element);
	}

	@Override
	protected void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext,
			String[] oldPath, String[] newPath, CompositeChange changes, IProgressMonitor pm) {
		delegate.computeChanges(fluxState, fluxContext, inputContext, oldPath, newPath, changes, pm);
	}
}
