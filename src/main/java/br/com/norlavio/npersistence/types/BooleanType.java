/*
 * Maps a Java Boolean to SQL BOOLEAN, reading a column from a ResultSet by label or 1-based index,
 * or an OUT parameter from a CallableStatement by index.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class BooleanType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Boolean.class;
    }

    @Override
    public int getSQLType() {
        return Types.BOOLEAN;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // JDBC getBoolean yields false for SQL NULL, so a null column comes back as Boolean.FALSE
        // rather than null.
        return rs.getBoolean(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getBoolean(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getBoolean(index);
    }
}
