package br.com.norlavio.npersistence.core;

/**
 * <p>
 * Indicates that an object reader required not found
 * </p>
 */
public class ObjectReaderNotFoundException extends RuntimeException {

    /**
     * Unchecked, so it can pass through methods that do not declare it.
     */
    public ObjectReaderNotFoundException(Throwable cause) {
        super(cause);
    }

    public ObjectReaderNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectReaderNotFoundException(String message) {
        super(message);
    }
}
