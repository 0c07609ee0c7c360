/*
 * Maps String to SQL VARCHAR, reading a column by label or 1-based index from a ResultSet, or an
 * OUT parameter from a CallableStatement.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class StringType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return String.class;
    }

    @Override
    public int getSQLType() {
        return Types.VARCHAR;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getString returns null for SQL NULL, so callers must expect a null result here.
        return rs.getString(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getString(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getString(index);
    }
}
