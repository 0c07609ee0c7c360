/*
 * Checks Transaction against the test's connection. begin sets a savepoint, rollback undoes only
 * the work after it, and commit keeps the work. Either way the connection's auto-commit returns to
 * what it was before begin. After either one, a further commit or rollback throws
 * TransactionNotOpenException.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.TransactionNotOpenException;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TransactionTest extends DatabaseTestSupport {

    private static final String INSERT = "INSERT INTO person (name) VALUES (?)";

    @Test
    public void rollbackUndoesOnlyTheWorkSinceBegin() throws SQLException {
        // Auto-commit is already off, so Ana is inserted before the savepoint and must survive the
        // rollback; auto-commit is expected to stay off afterwards.
        connection.setAutoCommit(false);
        dataAccess.executeDMLInsert(connection, INSERT, "Ana");

        Transaction transaction = Transaction.begin(connection);
        dataAccess.executeDMLInsert(connection, INSERT, "Bruno");
        transaction.rollback();

        assertEquals(Arrays.asList("Ana"), names());
        assertFalse(connection.getAutoCommit());
    }

    @Test
    public void commitKeepsTheWork() throws SQLException {
        // Auto-commit starts on here, and after commit it must be on again.
        Transaction transaction = Transaction.begin(connection);
        dataAccess.executeDMLInsert(connection, INSERT, "Ana");
        transaction.commit();

        assertEquals(Arrays.asList("Ana"), names());
        assertTrue(connection.getAutoCommit());
    }

    @Test
    public void failedSavepointPutsAutoCommitBack() throws SQLException {
        // A dynamic proxy forwards each call to the real connection except setSavepoint, which
        // throws, so begin fails partway through.
        Connection withoutSavepoints = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setSavepoint")) {
                        throw new SQLFeatureNotSupportedException("no savepoints");
                    }
                    return method.invoke(connection, args);
                });
        try {
            Transaction.begin(withoutSavepoints);
            fail("a transaction began without a savepoint");
        } catch (SQLFeatureNotSupportedException expected) {
        }
        // The real connection must be back in auto-commit after the failed begin, and the
        // SQLFeatureNotSupportedException must pass through unwrapped.
        assertTrue(connection.getAutoCommit());
    }

    @Test
    public void closedTransactionCannotCommitOrRollBack() throws SQLException {
        Transaction transaction = Transaction.begin(connection);
        // Ending the transaction once closes it.
        transaction.rollback();
        try {
            transaction.commit();
            fail("a closed transaction committed");
        } catch (TransactionNotOpenException expected) {
        }
        try {
            transaction.rollback();
            fail("a closed transaction rolled back");
        } catch (TransactionNotOpenException expected) {
        }
    }
}
