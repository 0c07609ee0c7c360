/*
 * Unchecked exception that QueryManager throws, wrapping the original failure, when queries cannot
 * be loaded from XML.
 */
package br.com.norlavio.npersistence.core;

public class QueryLoadingException extends RuntimeException {

    public QueryLoadingException(Throwable cause) {
        super(cause);
    }

    public QueryLoadingException(String message, Throwable cause) {
        super(message, cause);
    }

    public QueryLoadingException(String message) {
        super(message);
    }
}
