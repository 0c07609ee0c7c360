/*
 * Prepares a JDBC CallableStatement for one query and fills it through a single 1-based position
 * counter. Input values and output parameter registrations both use this counter. Each call takes
 * the next position and returns the builder for chaining, and build hands back the statement. SQL
 * types for output parameters come from the context's TypeManager.
 */
package br.com.norlavio.npersistence.core;

import br.com.norlavio.npersistence.PersistenceContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

final class CallableStatementBuilder implements StatementBuilder<CallableStatement> {

    /**
     * Inputs and outputs share this counter, so calls must follow placeholder order:
     * setParameter(a) then registerOutputParameter(Integer.class) fill ?1 and ?2.
     */
    private int currentIndex = 1;
    private final CallableStatement callableStatement;
    private final PersistenceContext context;

    CallableStatementBuilder(Connection connection, String query, PersistenceContext context) throws IllegalArgumentException, SQLException {
        if (connection == null) {
            throw new IllegalArgumentException("Parameter connection cannot be null");
        }

        if (query == null || query.isEmpty()) {
            throw new IllegalArgumentException("Parameter query cannot be null or empty");
        }

        if (context == null) {
            throw new IllegalArgumentException("Parameter context cannot be null");
        }

        // The statement is prepared here, so an SQLException for the query surfaces from the
        // constructor.
        callableStatement = connection.prepareCall(query);
        this.context = context;
    }

    protected CallableStatement getCallableStatement() {
        return callableStatement;
    }

    protected int getIndexAndIncrement() {
        return currentIndex++;
    }

    @Override
    public CallableStatementBuilder registerOutputParameter(Class<?> outputClass) throws IllegalArgumentException, TypeNotFoundException, SQLException {
        if (outputClass == null) {
            throw new IllegalArgumentException("Parameter outputClass cannot be null");
        }

        // Arguments are evaluated left to right, so the position is taken before the type lookup;
        // an unregistered class throws TypeNotFoundException after the counter has already
        // advanced.
        getCallableStatement().registerOutParameter(getIndexAndIncrement(), context.getTypeManager().getTypeSecure(outputClass).getSQLType());

        return this;
    }

    @Override
    public CallableStatementBuilder setParameter(Object value) throws SQLException {
        getCallableStatement().setObject(getIndexAndIncrement(), value);

        return this;
    }

    @Override
    public CallableStatementBuilder setParameters(Object... values) throws SQLException {
        // Null or empty input binds nothing and leaves the counter unchanged.
        if (values == null || values.length == 0) {
            return this;
        }

        for (Object currentValue : values) {
            // Nested object arrays are flattened; primitive arrays are bound as a single value
            if (currentValue instanceof Object[]) {
                // Recursion flattens nesting in order: setParameters(1, new Object[]{2, 3}) binds
                // positions 1, 2 and 3.
                setParameters((Object[]) currentValue);
            } else {
                setParameter(currentValue);
            }
        }

        return this;
    }

    @Override
    public CallableStatement build() {
        return getCallableStatement();
    }
}
