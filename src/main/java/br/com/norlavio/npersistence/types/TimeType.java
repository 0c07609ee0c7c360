/*
 * Maps java.sql.Time to SQL TIME, reading through the getTime accessors of ResultSet by label or
 * 1-based index and of CallableStatement by parameter index.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public final class TimeType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Time.class;
    }

    @Override
    public int getSQLType() {
        return Types.TIME;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getTime returns null for a SQL NULL column rather than a default value.
        return rs.getTime(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getTime(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getTime(index);
    }
}
