/*
 * Creates and removes the pods described by a YAML file through Podman's libpod kube-play
 * endpoints, and looks up the host ports their containers publish. start() and stop() POST and
 * DELETE the same file, and getMappedPort() inspects a container by name. All three go through
 * send(), which turns transport failures and error statuses into PodmanException. The only shared
 * state is the set filled by withExposedService(), which getMappedPort() checks before querying.
 */
package io.github.weldador.java.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.github.weldador.java.exceptions.PodmanException;
import io.github.weldador.java.service.Player;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays a Kubernetes YAML file on Podman through its libpod REST API.
 */
public class PlayerImpl implements Player {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final HttpClient client = HttpClient.newHttpClient();
    /**
     * Holds keys such as "web-httpd:8081". It only gates getMappedPort() and is never sent to
     * Podman.
     */
    private final Set<String> exposed = new HashSet<>();
    private final URI podmanUri;
    private final String kubeFileName;

    public PlayerImpl(URI podmanUri, String kubeFileName) {
        this.podmanUri = podmanUri;
        this.kubeFileName = kubeFileName;
    }

    public PlayerImpl(String kubeFileName) {
        this(URI.create("http://localhost:8080"), kubeFileName);
    }

    @Override
    public Player withExposedService(String serviceName, Integer port) {
        // The set absorbs duplicates, and returning this lets calls be chained before start().
        exposed.add(serviceName + ":" + port);
        return this;
    }

    @Override
    public void start() throws PodmanException {
        // Podman answers 200 even when a container fails to start, listing it under ContainerErrors.
        for (JsonNode pod : send("POST", "/play/kube").path("Pods"))
            for (JsonNode error : pod.path("ContainerErrors"))
                throw new PodmanException(error.asText());
    }

    @Override
    public void stop() throws PodmanException {
        send("DELETE", "/play/kube");
    }

    @Override
    public Integer getMappedPort(String serviceName, Integer port) throws PodmanException {
        if (!exposed.contains(serviceName + ":" + port))
            throw new PodmanException("Port " + port + " of " + serviceName + " is not exposed");
        // Reads only the first binding of the TCP port: port 8081 looks up
        // Ports["8081/tcp"][0].HostPort, and any absent step gives a missing node.
        JsonNode hostPort = send("GET", "/containers/" + serviceName + "/json").path("NetworkSettings")
                .path("Ports").path(port + "/tcp").path(0).path("HostPort");
        if (hostPort.isMissingNode())
            throw new PodmanException("Port " + port + " of " + serviceName + " is not published");
        return hostPort.asInt();
    }

    /** Sends a libpod request, with the kube file as body unless it is a GET, and reads the JSON answer. */
    private JsonNode send(String method, String path) throws PodmanException {
        try {
            // The file body is opened when the request is built, so a missing kube file fails here
            // as an IOException before anything is sent.
            HttpRequest request = HttpRequest.newBuilder(URI.create(podmanUri + "/v4.0.0/libpod" + path))
                    .header("Content-Type", "application/yaml")
                    .method(method, method.equals("GET") ? BodyPublishers.noBody() : BodyPublishers.ofFile(Path.of(kubeFileName)))
                    .build();
            var response = client.send(request, BodyHandlers.ofString());
            // The body is parsed before the status is checked, so an answer that is not JSON fails
            // as an IOException rather than with Podman's message.
            JsonNode json = MAPPER.readTree(response.body());
            if (response.statusCode() >= 300)
                throw new PodmanException(json.path("message").asText());
            return json;
        } catch (IOException e) {
            throw new PodmanException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new PodmanException(e);
        }
    }
}
