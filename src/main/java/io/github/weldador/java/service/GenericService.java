/*
 * Declares a service with a start and a stop, whose close() simply calls stop(), so a
 * try-with-resources block stops it on exit.
 */
package io.github.weldador.java.service;

import io.github.weldador.java.exceptions.PodmanException;

/**
 * The <code>GenericService</code> interface represents a service that is started and stopped.
 * Closing it stops it, so it works in try-with-resources.
 */
public interface GenericService extends AutoCloseable {

    /**
     * Starts this service.
     *
     * @throws PodmanException if the service cannot be started
     */
    void start() throws PodmanException;

    /**
     * Stops this service.
     *
     * @throws PodmanException if the service cannot be stopped
     */
    void stop() throws PodmanException;

    @Override
    default void close() throws PodmanException {
        // If stop() fails, close() throws the same PodmanException.
        stop();
    }
}
