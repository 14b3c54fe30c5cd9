package io.github.weldador.java.service;

import io.github.weldador.java.exceptions.PodmanException;
import io.github.weldador.java.service.impl.PlayerImpl;

import java.net.URI;

import lombok.experimental.UtilityClass;

/**
 * Lombok makes this class final with a private constructor, so it is used only through its static
 * factories.
 */
@UtilityClass
public class Initializer {
    
    /**
     * Creates a new Player for a Kubernetes YAML descriptor using the given Podman API URI.
     *
     * @param podmanUri     The URI of the Podman API service.
     * @param kubeFileName  Path to the Kubernetes YAML descriptor file that defines the pod configuration.
     * @return              A new Player instance configured with the specified parameters.
     * @throws PodmanException if the player cannot be created.
     */
    public static Player createPodK8s(URI podmanUri, String kubeFileName) throws PodmanException {
        // Every call builds a new PlayerImpl; nothing is cached or shared.
        return new PlayerImpl(podmanUri, kubeFileName);
    }

    /**
     * Creates a new Player for a Kubernetes YAML descriptor using the default Podman API URI.
     *
     * @param kubeFileName  Path to the Kubernetes YAML descriptor file that defines the pod configuration.
     * @return              A new Player instance configured with the specified YAML file.
     * @throws PodmanException if the player cannot be created.
     */
    public static Player createPodK8s(String kubeFileName) throws PodmanException{
        // The default Podman URI is chosen by PlayerImpl's one-argument constructor.
        return new PlayerImpl(kubeFileName);
    }
}
