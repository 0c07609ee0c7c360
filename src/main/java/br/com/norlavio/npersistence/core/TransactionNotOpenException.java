/*
 * Unchecked exception that Transaction throws when commit or rollback is called after the
 * transaction has closed.
 */
package br.com.norlavio.npersistence.core;

public class TransactionNotOpenException extends RuntimeException {

    public TransactionNotOpenException(Throwable cause) {
        super(cause);
    }

    public TransactionNotOpenException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransactionNotOpenException(String message) {
        super(message);
    }
}
