package br.com.norlavio.npersistence.util;

import br.com.norlavio.npersistence.core.StatementBuilder;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

public final class JDBCUtil {
    private JDBCUtil() {
        throw new AssertionError();
    }

    public static void closeConnection(Connection connection) {
        close(connection);
    }

    public static void closeResultSet(ResultSet resultSet) {
        close(resultSet);
    }

    /**
     * Closes the statement that the builder's build() returns.
     */
    public static void closeCallableStatementBuilder(StatementBuilder<CallableStatement> builder) {
        if (builder != null) {
            close(builder.build());
        }
    }

    /**
     * Null is ignored and any Throwable from close is swallowed, so a failed close never hides
     * the result or the first error.
     */
    private static void close(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
