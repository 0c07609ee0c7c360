package br.com.norlavio.npersistence.core;

/**
 * Unchecked; Transaction throws it when commit, rollback or restoring auto-commit fails.
 */
public class TransactionException extends RuntimeException {

    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
