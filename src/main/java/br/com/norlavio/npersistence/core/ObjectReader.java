/*
 * Contract for turning the current ResultSet row into an object of the reported class.
 */
package br.com.norlavio.npersistence.core;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ObjectReader {

    public Class<?> getObjectClass();

    public Object read(ResultSet resultSet) throws SQLException, InstantiationException, IllegalAccessException;
}
