package br.com.norlavio.npersistence.core;

/**
 * <p>
 * Indicates that under some circumstances such an object reader not be generated
 * </p>
 */
public class ObjectReaderCannotBeGeneratedException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public ObjectReaderCannotBeGeneratedException(Throwable cause) {
        super(cause);
    }

    public ObjectReaderCannotBeGeneratedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectReaderCannotBeGeneratedException(String message) {
        super(message);
    }
}
