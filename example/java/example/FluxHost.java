/*
 * The example: plays the host IDE's part for the flux core plug-in, and no more. It sets a default
 * databinding realm, starts and stops the plug-in in an embedded OSGi framework, creates the DS
 * components, and runs the plug-in's jobs on the .flux file named on its command line.
 */
package example;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.dependency.DependencyResolver;
import io.toro.coder.dependency.Resolution;
import io.toro.coder.flux.core.FluxCorePlugin;
import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.model.serialization.FluxSerializer;
import io.toro.coder.flux.core.model.serialization.impl.FluxSerializerImpl;
import io.toro.coder.flux.core.model.validation.CoderFluxValidator;
import io.toro.coder.flux.core.model.validation.DefaultFluxValidationContext;
import io.toro.coder.flux.core.model.validation.MissingDependencyError;
import io.toro.coder.flux.core.model.validation.ValidFluxIOModelReferenceDependencyRule;
import io.toro.coder.flux.core.model.validation.ValidFluxStateIOModelReferenceDependencyRule;
import io.toro.coder.flux.core.model.validation.ValidStateActionDependencyRule;
import io.toro.coder.flux.core.model.validation.ValidationContextAwareRule;
import io.toro.coder.flux.core.refactoring.rename.MaplineStepPathRenameParticipant;
import io.toro.coder.flux.core.util.FluxUtil;
import io.toro.coder.gloop.core.indexing.GloopResourceMetadataCache;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.FluxValidator;
import io.toro.fluxengine.validator.FluxValidatorImpl;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.fluxengine.validator.rule.FluxDefinitionRule;
import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Every member is static and the constructor is private, so the class is never instantiated; main
 * drives the whole run on one thread and run does the work between plug-in start and stop.
 */
public final class FluxHost {

	/**
	 * The same instance and package names go to CoderGloopResolver, to the metadata cache key
	 * built in indexCodeMethods and, through the resolver, to dependency validation.
	 */
	private static final String INSTANCE = "local";
	private static final String PACKAGE = "orders";

	private FluxHost() {
	}

	/** Arguments: the .flux file, the dotted path of a property to rename, its new name. */
	public static void main(String[] args) throws Exception {
		// A wrong argument count exits with status 2 before the realm or framework exist, so
		// nothing has to be stopped on that path.
		if (args.length != 3) {
			System.out.println("Usage: FluxHost <file.flux> <property path> <new name>");
			System.exit(2);
		}
		// The default realm is set first, before run builds any observable, and stays in place for
		// the rest of the process.
		HostRealm.install();
		// Takes the first FrameworkFactory that ServiceLoader finds on the class path (next()
		// throws if there is none) and gives the framework a fresh temporary storage directory,
		// cleaned on its first init.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("flux-host").toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		BundleContext context = framework.getBundleContext();
		// The plug-in is created directly rather than loaded as a bundle, and is started with the
		// framework's own bundle context; the printed instance shows the shared instance being set
		// by start and cleared by stop.
		FluxCorePlugin plugin = new FluxCorePlugin();
		System.out.println("Plug-in before start: " + FluxCorePlugin.getInstance());
		plugin.start(context);
		System.out.println("Plug-in started: " + (FluxCorePlugin.getInstance() == plugin));
		int status;
		try {
			// The finally block stops the plug-in and then the framework even when run throws,
			// waiting up to ten seconds for the framework to finish stopping.
			status = run(Paths.get(args[0]), args[1], args[2]);
		} finally {
			plugin.stop(context);
			System.out.println("Plug-in after stop: " + FluxCorePlugin.getInstance());
			framework.stop();
			framework.waitForStop(10_000);
		}
		// System.exit is called only after cleanup, and only for a non-zero status, so a
		// successful run ends by returning from main.
		if (status != 0) {
			System.exit(status);
		}
	}

	/**
	 * Returns 1 when the file is missing or does not parse as a flux, otherwise 0. The steps run
	 * in order: parse, resolve code-method metadata, build observables, print states, validate,
	 * rename, print JSON. Because the rename edits the model through the observables, the JSON
	 * printed last already shows the new name.
	 */
	private static int run(Path file, String propertyPath, String newName) throws Exception {
		if (!Files.isRegularFile(file)) {
			System.out.println("No such file: " + file);
			return 1;
		}
		// DS creates each component through the no-argument constructor of the class that its
		// description in OSGI-INF names.
		FluxSerializer serializer = new FluxSerializerImpl();
		FluxValidator validator = new CoderFluxValidator();
		// The file is decoded as UTF-8; the serializer yields null rather than throwing for
		// content it cannot read, which the next check turns into status 1.
		Flux flux = serializer.toObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Flux.class);
		if (flux == null) {
			System.out.println("Not a flux definition: " + file);
			return 1;
		}
		// Hands over the locally built index of invoked code methods, so the flux's code steps are
		// resolved against it rather than against a workspace.
		FluxUtil.resolveMetadata(INSTANCE, indexCodeMethods(flux), flux);
		CoderGloopResolver resolver = new CoderGloopResolver(INSTANCE, PACKAGE);
		FluxObservable fluxObservable = FluxObservableFactory.make(resolver, flux);

		System.out.println("Flux " + fluxObservable.getName());
		for (FluxStateObservable state : fluxObservable.getStates()) {
			// For example, a waiting start state prints as "State fetch (start) (waiting), action
			// InvokeGloopStepAction".
			System.out.printf("State %s%s%s, action %s%n", state.getName(), FluxUtil.isStartState(state) ? " (start)" : "",
					state.isWaiting() ? " (waiting)" : "", state.getAction().getClass().getSimpleName());
			for (FluxStateTransitionObservable transition : state.getTransitions()) {
				System.out.printf("  %s -> %s%n", FluxUtil.getEvent(transition), transition.getTo());
			}
		}

		// Copies into an ArrayList so that the dependency-rule errors can be appended after the
		// core validator's errors, whatever list type validate returns.
		List<FluxDefinitionError> errors = new ArrayList<>(validator.validate(flux));
		errors.addAll(validateDependencies(resolver, flux));
		System.out.println(errors.size() + " error(s)");
		for (FluxDefinitionError error : errors) {
			// Only MissingDependencyError carries a location, which is printed as a "location: "
			// prefix; all other errors print the message alone.
			String location = error instanceof MissingDependencyError ? ((MissingDependencyError) error).getLocation() + ": " : "";
			System.out.println("Error: " + location + error.getMessage());
		}

		rename(fluxObservable, propertyPath, newName);
		System.out.println(serializer.toJson(flux));
		return 0;
	}

	/**
	 * The IDE's index reads each code method's signature from the workspace. This host has none, so
	 * it describes each code method that the flux invokes by one input per parameter and a result.
	 */
	private static GloopResourceMetadataCache indexCodeMethods(Flux flux) {
		// For a code step with two parameters, the input model gets string properties arg0 and
		// arg1 and the output gets a single "result". Each entry is keyed by the fixed services
		// path under INSTANCE together with the step's class, method and parameters.
		GloopResourceMetadataCache cache = new GloopResourceMetadataCache();
		for (FluxState state : flux.getStates()) {
			if (state.getAction() instanceof InvokeCodeStep) {
				InvokeCodeStep step = (InvokeCodeStep) state.getAction();
				GloopModel input = new GloopModel("input");
				for (int i = 0; i < step.getParameters().size(); i++) {
					input.getProperties().add(new GloopString("arg" + i));
				}
				GloopModel output = new GloopModel("output");
				output.getProperties().add(new GloopString("result"));
				cache.put("/" + INSTANCE + "/core/Services/io/toro/integrate", step.getClassName(), step.getMethodName(),
						step.getParameters(), new GloopCodeServiceMetadata(input, output));
			}
		}
		return cache;
	}

	/** The three dependency rules, applied as the IDE applies them, with its dependency resolver. */
	private static List<FluxDefinitionError> validateDependencies(CoderGloopResolver resolver, Flux flux) {
		// Each rule is cast to ValidationContextAwareRule and given its own context, built from
		// the shared resolver and resolveDependency, before FluxValidatorImpl runs the rules in
		// list order.
		List<FluxDefinitionRule<?>> rules = List.of(new ValidFluxIOModelReferenceDependencyRule(),
				new ValidFluxStateIOModelReferenceDependencyRule(), new ValidStateActionDependencyRule());
		DependencyResolver dependencies = FluxHost::resolveDependency;
		for (FluxDefinitionRule<?> rule : rules) {
			((ValidationContextAwareRule) rule).setFluxValidationContext(new DefaultFluxValidationContext(resolver, dependencies));
		}
		return new FluxValidatorImpl(rules).validate(flux);
	}

	/**
	 * The IDE finds the file in the current package or in the packages it declares. In this host a
	 * namespace's first segment names the package that holds it, and no package declares another.
	 */
	private static Resolution resolveDependency(String instanceName, String packageName, IPath path) {
		// The path's first segment is its owning package. With package "orders",
		// "orders/models/Order" is RESOLVED to /local/orders/orders/models/Order, while
		// "shared/models/Address" is MISSING_DEPENDENCY with /local/shared/shared/models/Address,
		// because the whole path, owner included, is appended.
		String owner = path.segment(0);
		IPath found = new org.eclipse.core.runtime.Path("/" + instanceName + "/" + owner).append(path);
		return new Resolution(owner.equals(packageName) ? Resolution.Status.RESOLVED : Resolution.Status.MISSING_DEPENDENCY, found);
	}

	/** Renames the property as the IDE's rename refactoring has the participant do it. */
	private static void rename(FluxObservable flux, String propertyPath, String newName) throws Exception {
		// Searches the flux input, then the flux output, then each state's input and output in
		// state order; the first context that holds the dotted path wins.
		GloopObjectObservable<?> property = Stream.concat(Stream.of(flux.getInput(), flux.getOutput()),
				flux.getStates().stream().flatMap(state -> Stream.of(state.getInput(), state.getOutput())))
				.map(context -> find(context, propertyPath)).filter(found -> found != null).findFirst().orElse(null);
		if (property == null) {
			System.out.println("No property " + propertyPath);
			return;
		}
		NullProgressMonitor monitor = new NullProgressMonitor();
		MaplineStepPathRenameParticipant participant = new MaplineStepPathRenameParticipant();
		// The processor gets a new batch-operation builder and the property as the element being
		// renamed, which is what the participant's initialize receives.
		OperationBasedRefactoringProcessor processor = new OperationBasedRefactoringProcessor(new BatchOperation.BatchOperationBuilder(), property);
		// RenameArguments(newName, true) asks for references to be updated; a false result from
		// initialize means the participant does not apply to this element.
		if (!participant.initialize(processor, property, new RenameArguments(newName, true))) {
			System.out.println("The participant takes no part in renaming " + propertyPath);
			return;
		}
		// Only a fatal status stops the rename; warnings and errors below FATAL are ignored.
		RefactoringStatus status = participant.checkConditions(monitor, new CheckConditionsContext());
		if (status.hasFatalError()) {
			System.out.println("Rename refused: " + status.getMessageMatchingSeverity(RefactoringStatus.FATAL));
			return;
		}
		Change change = participant.createChange(monitor);
		if (change == null) {
			System.out.println("No map line uses " + propertyPath);
			return;
		}
		// Prints each child change's name before performing the whole change at once.
		for (Change child : ((CompositeChange) change).getChildren()) {
			System.out.println("Change: " + child.getName());
		}
		change.perform(monitor);
	}

	private static GloopObjectObservable<?> find(GloopObjectObservable<?> object, String path) {
		// The root context has no parent and never matches, so only properties under it can be
		// found. Otherwise the search is depth first in item order: "customer.name" matches the
		// child whose getPath(false) is exactly that string.
		if (object.getParent() != null && object.getPath(false).equals(path)) {
			return object;
		}
		return object.getArrayItems().stream().map(child -> find(child, path)).filter(found -> found != null).findFirst().orElse(null);
	}

	/** The host's realm: this program runs everything on its one thread. */
	private static final class HostRealm extends Realm {

		@Override
		public boolean isCurrent() {
			return true;
		}

		static void install() {
			setDefault(new HostRealm());
		}
	}
}
