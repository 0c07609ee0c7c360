/*
 * Maps java.sql.Timestamp to SQL TIMESTAMP, reading through getTimestamp on a ResultSet by label
 * or 1-based index, or on a CallableStatement by parameter index.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public final class TimestampType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Timestamp.class;
    }

    @Override
    public int getSQLType() {
        return Types.TIMESTAMP;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getTimestamp returns null for SQL NULL; no Calendar is passed, so the driver's default
        // time zone handling applies.
        return rs.getTimestamp(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getTimestamp(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getTimestamp(index);
    }
}
