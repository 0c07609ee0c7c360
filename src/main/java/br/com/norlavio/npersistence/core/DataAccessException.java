package br.com.norlavio.npersistence.core;

public class DataAccessException extends RuntimeException {

    /**
     * Unchecked; DataAccess implementations wrap any failure of a statement in it.
     */
    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
