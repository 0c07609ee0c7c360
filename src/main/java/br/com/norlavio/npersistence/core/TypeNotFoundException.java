package br.com.norlavio.npersistence.core;

/**
 * Unchecked; TypeManager.getTypeSecure throws it when no Type is registered for a class.
 */
public class TypeNotFoundException extends RuntimeException {

    public TypeNotFoundException(String message) {
        super(message);
    }
}
