/*
 * Fluent contract for binding values and output parameters to a PreparedStatement subtype; setters
 * return a builder for chaining, and build yields the statement.
 */
package br.com.norlavio.npersistence.core;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface StatementBuilder<T extends PreparedStatement> {

    public T build();

    public StatementBuilder registerOutputParameter(Class<?> outputClass) throws IllegalArgumentException, TypeNotFoundException, SQLException;

    public StatementBuilder setParameter(Object value) throws SQLException;

    public StatementBuilder setParameters(Object... values) throws SQLException;
}
