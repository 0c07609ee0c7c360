/*
 * Creates CallableStatementBuilder instances that all share the context given to this factory, so
 * every builder looks up output types through that context's TypeManager.
 */
package br.com.norlavio.npersistence.core;

import br.com.norlavio.npersistence.PersistenceContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public final class CallableStatementBuilderFactory implements StatementBuilderFactory<CallableStatement> {

    private final PersistenceContext context;

    public CallableStatementBuilderFactory(PersistenceContext context) {
        this.context = context;
    }

    @Override
    public StatementBuilder<CallableStatement> create(Connection connection, String query) throws IllegalArgumentException, SQLException {
        return new CallableStatementBuilder(connection, query, context);
    }
}
