/*
 * Defines a container whose start and stop can throw PodmanException, whose setup methods return
 * the container for chaining, and whose mapped host and port are looked up by service name and
 * original port.
 */
package io.github.weldador.java;

import io.github.weldador.java.exceptions.PodmanException;

public interface GenericContainer extends AutoCloseable {

    void start() throws PodmanException;

    void stop() throws PodmanException;

    GenericContainer withExposedService(String serviceName, int port) throws PodmanException;

    GenericContainer withCleanup(boolean cleanup);

    GenericContainer withRemoveVolumes(boolean removeVolumes);

    String getMappedHost(String serviceName, int originalPort) throws PodmanException;

    int getMappedPort(String serviceName, int originalPort) throws PodmanException;

    /**
     * Closing only calls stop, so a try-with-resources block stops the container when it exits.
     */
    @Override
    default void close() throws Exception {
        stop();
    }
}
