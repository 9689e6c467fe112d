/*
 * Shared fixtures for the tests: a Realm that is current on every thread, installed as the
 * default, plus helpers that read files from the example directory. open installs the realm and
 * then wraps the parsed flux in observables through a resolver for instance "local" and package
 * "orders". state and property find elements by name, and both throw when nothing matches.
 */
package io.toro.coder.flux.core;

import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.serialization.impl.FluxSerializerImpl;
import io.toro.coder.flux.core.util.FluxUtil;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.fluxengine.model.Flux;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.databinding.observable.Realm;

/**
 * What the tests share: the default realm the IDE would set, and the example's flux files.
 */
public final class FluxTestSupport extends Realm {

    private FluxTestSupport() {
    }

    @Override
    public boolean isCurrent() {
        // Always true, so code that checks the realm accepts any calling thread.
        return true;
    }

    /** Sets a default realm, current on the calling thread, as the IDE sets its UI realm. */
    public static void installRealm() {
        setDefault(new FluxTestSupport());
    }

    public static String readExample(String fileName) {
        try {
            // The path is relative to the working directory, so tests must run where the example
            // directory is visible; IOException is rethrown unchecked so that callers need no
            // throws clause.
            return Files.readString(Paths.get("example", fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Flux readFlux(String fileName) {
        // Gives null when the serializer cannot read the file.
        return new FluxSerializerImpl().toObject(readExample(fileName), Flux.class);
    }

    public static FluxObservable open(String fileName) {
        installRealm();
        // The realm is installed on every call, so a test can call open first without any setup.
        return FluxObservableFactory.make(new CoderGloopResolver("local", "orders"), readFlux(fileName));
    }

    public static FluxStateObservable state(FluxObservable flux, String name) {
        // Throws NoSuchElementException when no state has that name.
        return FluxUtil.findState(flux, name).orElseThrow();
    }

    /** The observable at the dotted path below the context. */
    public static GloopObjectObservable<?> property(GloopObjectObservable<?> context, String path) {
        GloopObjectObservable<?> object = context;
        // For "customer.name", the first pass picks the child named customer among the context's
        // items and the second pass picks its child named name. Among duplicates the first wins,
        // and a missing segment throws NoSuchElementException.
        for (String segment : path.split("\\.")) {
            object = object.getArrayItems().stream()
                    .filter(child -> child.getGloopObject().getName().equals(segment)).findFirst().orElseThrow();
        }
        return object;
    }
}
