/*
 * Declares a container service type that adds no members beyond those inherited from
 * GenericService.
 */
package io.github.weldador.java.service;

public interface Container extends GenericService {
}
