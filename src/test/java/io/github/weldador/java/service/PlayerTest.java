/*
 * Checks Player end to end against a running Podman service: playing a pod, mapping registered
 * ports, fetching over HTTP, and the errors for unregistered ports, removed containers, missing or
 * invalid files and failing containers.
 */
package io.github.weldador.java.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.github.weldador.java.exceptions.PodmanException;

import java.net.URI;
import java.net.URL;

import org.junit.Test;

/** Runs against the Podman API service and the localhost/busybox image that .ci/run sets up. */
public class PlayerTest {

    private static final URI PODMAN = URI.create("http://localhost:8080");
    private static final String WEB = "src/test/resources/web.yaml";

    @Test
    public void playsPodAndMapsExposedPorts() throws Exception {
        Player player = Initializer.createPodK8s(PODMAN, WEB).withExposedService("web-httpd", 8081)
                .withExposedService("web-alt", 8082);
        // Closing the resource calls stop(), which deletes the pod, so the lookup after the block
        // must fail.
        try (player) {
            player.start();
            int port = player.getMappedPort("web-httpd", 8081);
            assertEquals(18081, port);
            assertEquals(8082, (int) player.getMappedPort("web-alt", 8082));
            URL url = new URL("http://localhost:" + port + "/hostname");
            assertEquals("web", new String(url.openStream().readAllBytes()).trim());
            // Port 8082 was registered only for web-alt, so this is rejected before Podman is
            // asked.
            assertThrows(PodmanException.class, () -> player.getMappedPort("web-httpd", 8082));
        }
        PodmanException gone = assertThrows(PodmanException.class, () -> player.getMappedPort("web-httpd", 8081));
        assertTrue(gone.getMessage().contains("no container"));
    }

    @Test
    public void defaultUriReachesLocalService() {
        // Stopping a pod that was never played still reaches the service through the default URI,
        // and Podman's error message shows the request arrived.
        PodmanException e = assertThrows(PodmanException.class, Initializer.createPodK8s(WEB)::stop);
        assertTrue(e.getMessage().contains("no pod with name or ID web"));
    }

    @Test
    public void failuresThrow() {
        assertThrows(PodmanException.class, () -> Initializer.createPodK8s(PODMAN, "missing.yaml").start());
        // Podman rejects a body that is not YAML with an error status, and send() throws its
        // message.
        PodmanException refused = assertThrows(PodmanException.class, () -> Initializer.createPodK8s(PODMAN, "pom.xml").start());
        assertTrue(refused.getMessage().contains("YAML"));
        // The try block removes whatever was created even though a container failed to start.
        try (Player broken = Initializer.createPodK8s(PODMAN, "src/test/resources/broken.yaml")) {
            PodmanException e = assertThrows(PodmanException.class, broken::start);
            assertTrue(e.getMessage().contains("/bin/none"));
        }
    }
}
