package io.github.weldador.java.service;

import io.github.weldador.java.exceptions.PodmanException;

/**
 * The <code>Player</code> interface represents a service that runs a pod and
 * gives access to the ports of its services.
 * It extends <code>GenericService</code>.
 */
public interface Player extends GenericService {

    /**
     * Registers a service port of this Player to be exposed.
     *
     * @param serviceName The name of the service to expose
     * @param port       The port of the service to expose
     * @return           This Player instance for method chaining
     * @throws PodmanException if the service cannot be exposed
     */
    Player withExposedService(String serviceName, Integer port) throws PodmanException;

    /**
     * Gets the mapped port number for a specific service and port.
     *
     * @param serviceName The name of the service whose port mapping is being requested
     * @param port       The service's port number
     * @return           The mapped port number
     * @throws PodmanException if the port mapping cannot be retrieved
     */
    Integer getMappedPort(String serviceName, Integer port) throws PodmanException;


}
