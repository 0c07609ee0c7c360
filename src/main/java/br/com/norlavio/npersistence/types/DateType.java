/*
 * Maps java.sql.Date to SQL DATE, reading from a ResultSet by column label or 1-based index, or
 * from a CallableStatement OUT parameter by index.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class DateType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Date.class;
    }

    @Override
    public int getSQLType() {
        return Types.DATE;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getDate returns null for SQL NULL, so unlike the numeric types here the result can be
        // null.
        return rs.getDate(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getDate(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getDate(index);
    }
}
