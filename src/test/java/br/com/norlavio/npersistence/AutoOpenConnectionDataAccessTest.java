/*
 * Checks that AutoOpenConnectionDataAccess, wrapping the context's DataAccess, asks its factory
 * for a connection only when a call passes a null connection, and closes that connection once the
 * call ends. Every connection the factory hands out is recorded in opened, so a test can count
 * them and check that each was closed. A caller's own connection must be used as given and stay
 * open. An SQLException from the factory must arrive as the cause of a DataAccessException.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.DataAccess;
import br.com.norlavio.npersistence.core.DataAccessException;
import org.junit.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AutoOpenConnectionDataAccessTest extends DatabaseTestSupport {

    /**
     * Shared by the factory lambda in autoOpen and by the asserts; JUnit makes a new test instance
     * per method, so each test starts with an empty list.
     */
    private final List<Connection> opened = new ArrayList<Connection>();

    private DataAccess autoOpen() {
        return new AutoOpenConnectionDataAccess(() -> {
            Connection newConnection = open();
            opened.add(newConnection);
            return newConnection;
        }, dataAccess);
    }

    @Test
    public void everyCallWithoutConnectionOpensAndClosesItsOwn() throws Exception {
        DataAccess auto = autoOpen();
        String select = "SELECT * FROM person";
        // One call per DataAccess method, each with a null connection; of the rows written, only
        // Ana should remain, since Bruno is added through the procedure and then deleted.
        List<Callable<?>> calls = Arrays.<Callable<?>>asList(
            () -> auto.executeDMLInsert(null, "INSERT INTO person (name) VALUES (?)", "Ana"),
            () -> auto.executeDMLUpdate(null, "UPDATE person SET nick = ?", "aninha"),
            () -> auto.executeDMLInsertWithReturn(null, "CALL insert_person(?, ?)", Long.class, "Bruno"),
            () -> auto.executeDMLDelete(null, "DELETE FROM person WHERE name = ?", "Bruno"),
            () -> auto.executeDQLTypeSelectSingle(null, select, Long.class),
            () -> auto.executeDQLTypeSelectList(null, select, Long.class),
            () -> auto.executeDQLObjectSelectSingle(null, select, DataAccessTest.Person.class),
            () -> auto.executeDQLObjectSelectList(null, select, DataAccessTest.Person.class));

        for (Callable<?> call : calls) {
            call.call();
        }

        // Eight calls must give eight connections, so no connection is reused from one call to the
        // next.
        assertEquals(calls.size(), opened.size());
        for (Connection openedConnection : opened) {
            assertTrue(openedConnection.isClosed());
        }
        assertEquals(Arrays.asList("Ana"), names());
    }

    @Test
    public void callersConnectionIsUsedAndLeftOpen() throws SQLException {
        autoOpen().executeDMLInsert(connection, "INSERT INTO person (name) VALUES (?)", "Ana");

        assertTrue(opened.isEmpty());
        assertFalse(connection.isClosed());
        assertEquals(Arrays.asList("Ana"), names());
    }

    @Test
    public void failureToOpenBecomesDataAccessException() {
        SQLException refused = new SQLException("refused");
        DataAccess auto = new AutoOpenConnectionDataAccess(() -> {
            throw refused;
        }, dataAccess);
        try {
            auto.executeDQLTypeSelectList(null, "SELECT id FROM person", Long.class);
            fail("no connection was opened, yet the select succeeded");
        } catch (DataAccessException e) {
            // assertSame requires the very exception the factory threw as the cause, not a copy of
            // it.
            assertSame(refused, e.getCause());
        }
    }
}
