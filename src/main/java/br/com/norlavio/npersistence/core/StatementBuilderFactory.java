package br.com.norlavio.npersistence.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Creates a StatementBuilder for one query on a given connection; one factory can wrap another.
 */
public interface StatementBuilderFactory<T extends PreparedStatement> {

    public StatementBuilder<T> create(Connection connection, String query) throws IllegalArgumentException, SQLException;
}
