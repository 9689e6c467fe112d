/*
 * Checks the plug-in's wiring to its host. It starts and stops the activator in an embedded OSGi
 * framework and watches the shared instance, reads the manifest to find the activator and the DS
 * component descriptions, and builds each component the way DS does. It also reads plugin.xml to
 * check that the rename, move and delete participants are registered with enablements that accept
 * the elements LTK passes them. The descriptor files are loaded from the class path through parse.
 */
package io.toro.coder.flux.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.gloop.object.property.GloopModel;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;
import org.eclipse.ltk.core.refactoring.participants.MoveParticipant;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


class FluxCorePluginTest {

    @Test
    void startsAndStopsInAnOsgiFramework() throws Exception {
        // Each run gets its own temporary storage directory, so no earlier framework state carries
        // over.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("flux-core-test").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            FluxCorePlugin plugin = new FluxCorePlugin();
            // The shared instance stays null until start, even though the plug-in object already
            // exists.
            assertNull(FluxCorePlugin.getInstance());

            plugin.start(context);
            assertSame(plugin, FluxCorePlugin.getInstance());
            // The plug-in takes its bundle from the context it was started with, here the
            // framework's system bundle.
            assertSame(context.getBundle(), plugin.getBundle());

            plugin.stop(context);
            assertNull(FluxCorePlugin.getInstance());
        } finally {
            framework.stop();
            framework.waitForStop(10_000);
        }
    }

    @Test
    void manifestNamesTheActivatorAndTheComponentsDsCreates() throws Exception {
        Attributes manifest;
        // The manifest of the plug-in's own classes, which the jar carries.
        try (InputStream in = Files.newInputStream(Paths.get(FluxCorePlugin.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).resolve("META-INF/MANIFEST.MF"))) {
            manifest = new Manifest(in).getMainAttributes();
        }
        // The symbolic name must carry the singleton directive as well as the plug-in id.
        assertEquals(FluxCoreConstants.ID_PLUGIN + ";singleton:=true", manifest.getValue(Constants.BUNDLE_SYMBOLICNAME));
        assertTrue(Plugin.class.isAssignableFrom(Class.forName(manifest.getValue(Constants.BUNDLE_ACTIVATOR))));

        // Service-Component lists the descriptions separated by commas with optional spaces;
        // exactly two are expected.
        String[] components = manifest.getValue("Service-Component").split(",\\s*");
        assertEquals(2, components.length);
        for (String component : components) {
            Element root = parse("/" + component).getDocumentElement();
            String implementation = ((Element) root.getElementsByTagName("implementation").item(0)).getAttribute("class");
            String service = ((Element) root.getElementsByTagName("provide").item(0)).getAttribute("interface");
            // The public no-argument constructor is used, as DS uses it; getConstructor throws if
            // there is none, and the new object must implement the interface named in provide.
            assertInstanceOf(Class.forName(service), Class.forName(implementation).getConstructor().newInstance());
        }
    }

    @Test
    void pluginXmlRegistersTheParticipantsForTheElementsTheyAccept() throws Exception {
        // A realm is installed first because a GloopModelObservable is built for the sample
        // element.
        FluxTestSupport.installRealm();
        Object property = new GloopModelObservable(null, new GloopModel("input"));
        // The move participant is expected to receive a list holding the property, while rename
        // and delete receive the property itself.
        Map<String, List<Object>> registrations = Map.of(
                "renameParticipant", List.of(RenameParticipant.class, property),
                "moveParticipant", List.of(MoveParticipant.class, List.of(property)),
                "deleteParticipant", List.of(DeleteParticipant.class, property));
        Document plugin = parse("/plugin.xml");

        for (Map.Entry<String, List<Object>> registration : registrations.entrySet()) {
            NodeList participants = plugin.getElementsByTagName(registration.getKey());
            // Exactly one registration of each participant kind is allowed.
            assertEquals(1, participants.getLength());
            Element participant = (Element) participants.item(0);
            assertTrue(((Class<?>) registration.getValue().get(0)).isAssignableFrom(Class.forName(participant.getAttribute("class"))));
            // The enablement tests the element that LTK hands to the participant's initialize.
            Element with = (Element) participant.getElementsByTagName("with").item(0);
            assertEquals("element", with.getAttribute("variable"));
            Class<?> accepted = Class.forName(((Element) with.getElementsByTagName("instanceof").item(0)).getAttribute("value"));
            assertTrue(accepted.isInstance(registration.getValue().get(1)));
            // The negative case shows that the instanceof test rejects an object that is not a
            // model element.
            assertFalse(accepted.isInstance("not a model object"));
        }
    }

    /**
     * Resource names are absolute on the class path; the stream is closed once the document has
     * been built.
     */
    private static Document parse(String resource) throws Exception {
        try (InputStream in = FluxCorePluginTest.class.getResourceAsStream(resource)) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }
}
