/*
 * Wraps a JDBC connection in a savepoint-bounded transaction. The constructor turns auto-commit
 * off if it was on, sets a savepoint and marks the object open. After that, commit or rollback can
 * be called once: each synchronizes on the connection, acts on the savepoint, and in a finally
 * block marks the transaction closed and restores the auto-commit value seen at construction. Any
 * later call throws TransactionNotOpenException.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.TransactionException;
import br.com.norlavio.npersistence.core.TransactionNotOpenException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Savepoint;

public final class Transaction {

    public static int STATE_OPENED = 1;
    public static int STATE_CLOSED = 2;
    private final Connection connection;
    private final Savepoint savepoint;
    /**
     * Auto-commit value found on entry. restoreAutoCommitValue writes it back, so true on entry
     * stays false during the transaction and becomes true again after it.
     */
    private final boolean oldAutoCommit;
    /**
     * Stays STATE_CLOSED until the savepoint exists; isOpen only reports true after construction
     * succeeds.
     */
    private int state = STATE_CLOSED;

    Transaction(Connection connection) throws IllegalArgumentException, SQLException, SQLFeatureNotSupportedException {
        if (connection == null) {
            throw new IllegalArgumentException("Parâmetro connection não pode ser nulo");
        }

        oldAutoCommit = connection.getAutoCommit();

        // JDBC does not allow a savepoint in auto-commit mode, so auto-commit is switched off
        // before setSavepoint.
        if (oldAutoCommit) {
            connection.setAutoCommit(false);
        }

        this.connection = connection;

        try {
            savepoint = connection.setSavepoint();
        } catch (SQLException e) {
            // Without a savepoint the transaction never opens, so auto-commit is put back.
            if (oldAutoCommit) {
                connection.setAutoCommit(true);
            }
            throw e;
        }

        state = STATE_OPENED;

    }

    public static Transaction begin(Connection connection) throws IllegalArgumentException, SQLException, SQLFeatureNotSupportedException {
        return new Transaction(connection);
    }

    protected void closeTransaction() throws TransactionException {
        state = STATE_CLOSED;
        restoreAutoCommitValue();
    }

    public void commit() throws TransactionException, TransactionNotOpenException {
        if (!isOpen()) {
            throw new TransactionNotOpenException("A transação não esta aberta");
        }

        // Locking the shared connection keeps another thread from interleaving its own commit or
        // rollback between these calls.
        synchronized (connection) {
            try {
                connection.releaseSavepoint(savepoint);
                connection.commit();
            } catch (Throwable t) {
                throw new TransactionException("Não foi possível realizar o Commit: " + t.getMessage(), t);
            } finally {
                // Runs even when the commit fails, so the transaction is still closed and
                // auto-commit restored; a failed restore raises its own TransactionException.
                closeTransaction();
            }
        }
    }

    /**
     * Verifica se a transação esta aberta ou não
     *
     * @return True caso a transação esteja aberta, do contrário False.
     */
    public boolean isOpen() {
        return STATE_OPENED == state;
    }

    protected void restoreAutoCommitValue() throws TransactionException {
        try {
            connection.setAutoCommit(oldAutoCommit);
        } catch (Throwable t) {
            throw new TransactionException("Não foi possível restaurar o valor do AutoCommit: " + t.getMessage(), t);
        }
    }

    /**
     *
     * Realiza o RollBack da transação
     *
     * @throws TransactionException
     * @throws TransactionNotOpenException
     */
    public void rollback() throws TransactionException, TransactionNotOpenException {
        if (!isOpen()) {
            throw new TransactionNotOpenException("A transação não esta aberta");
        }

        synchronized (connection) {
            try {
                // Rolls back only the work done after the savepoint set in the constructor.
                connection.rollback(savepoint);
            } catch (Throwable t) {
                throw new TransactionException("Não foi possível realizar o RollBack: " + t.getMessage(), t);
            } finally {
                closeTransaction();
            }
        }
    }
}
