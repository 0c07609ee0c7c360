/*
 * Decorates another StatementBuilderFactory. Each builder it creates comes from the wrapped
 * factory and is returned inside a DebugStatementBuilderWrapper, so its parameters get logged.
 */
package br.com.norlavio.npersistence.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DebugStatementBuilderWrapperFactory<T extends PreparedStatement> implements StatementBuilderFactory<T> {

    private final StatementBuilderFactory<T> raw;

    public DebugStatementBuilderWrapperFactory(StatementBuilderFactory<T> raw) {
        this.raw = raw;
    }

    @Override
    public StatementBuilder<T> create(Connection connection, String query) throws IllegalArgumentException, SQLException {
        return new DebugStatementBuilderWrapper<T>(raw.create(connection, query));
    }
}
