/*
 * Maps Long to SQL BIGINT, reading via getLong and boxing the result; PrimitiveLongType keeps the
 * same readers and SQL type but reports long.class.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class LongType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Long.class;
    }

    @Override
    public int getSQLType() {
        return Types.BIGINT;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getLong returns 0L for SQL NULL, so a null column arrives as zero rather than null.
        return rs.getLong(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getLong(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getLong(index);
    }
}
