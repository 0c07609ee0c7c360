/*
 * Checks that wrapping the CallableStatementBuilderFactory in a
 * DebugStatementBuilderWrapperFactory writes each bound parameter to System.err as "Param n:
 * value" while the statements still run. System.err is swapped for a buffer around the two calls
 * and restored in finally, so later output goes to the real stream even if a call fails.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.CallableStatementBuilderFactory;
import br.com.norlavio.npersistence.core.DataAccess;
import br.com.norlavio.npersistence.core.DebugStatementBuilderWrapperFactory;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DebugStatementBuilderWrapperTest extends DatabaseTestSupport {

    @Test
    public void parametersOfUpdateAndInsertWithReturnAreLogged() throws SQLException {
        DataAccess debugDataAccess = new DefaultDataAccess(
            new DebugStatementBuilderWrapperFactory<CallableStatement>(new CallableStatementBuilderFactory(context)),
            context);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            // Cid fills the second placeholder of the call, yet the log must show it as Param 1,
            // so numbering counts only the passed parameters.
            debugDataAccess.executeDMLInsertWithReturn(connection, "CALL insert_person(?, ?)", Long.class, "Cid");
            debugDataAccess.executeDMLUpdate(connection, "UPDATE person SET nick = ? WHERE name = ?", "cidinho", "Cid");
        } finally {
            System.setErr(systemErr);
        }

        String logged = log.toString();
        assertTrue(logged, logged.contains("Param 1: Cid"));
        assertTrue(logged, logged.contains("Param 1: cidinho"));
        assertTrue(logged, logged.contains("Param 2: Cid"));
        assertEquals(Arrays.asList("Cid"), names());
        // Read back with the unwrapped dataAccess to show that the logging one really ran the
        // update.
        assertEquals("cidinho", dataAccess.executeDQLTypeSelectSingle(connection, "SELECT nick FROM person", String.class));
    }
}
