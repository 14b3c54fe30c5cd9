package io.github.weldador.java.exceptions;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class PodmanException extends RuntimeException {

    /**
     * Constructs a new {@code PodmanException} with the specified detail message and cause.
     *
     * @param message the detail message
     * @param cause the cause of the exception
     */
    public PodmanException(String message, Throwable cause) {
        // Cause is attached only when non-null, so a null cause leaves it unset and a later
        // initCause call can still set it.
        super(message);
        if(cause != null)
            super.initCause(cause);
    }

    /**
     * Constructs a new {@code PodmanException} with the specified cause.
     *
     * @param cause the cause of the exception
     */
    public PodmanException(Throwable cause) {
        // Message is the cause's own message, not its toString, so it is null when the cause or
        // its message is null.
        this(cause != null ? cause.getMessage() : null, cause);
    }

    /**
     * Constructs a new {@code PodmanException} with the specified detail message.
     *
     * @param message the detail message
     */
    public PodmanException(String message) {
        this(message, null);
    }

}
