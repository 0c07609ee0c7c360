/*
 * Maps Byte to SQL TINYINT and reads values through the JDBC getByte accessors, boxing each
 * result; PrimitiveByteType reuses these readers with byte.class.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ByteType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Byte.class;
    }

    @Override
    public int getSQLType() {
        return java.sql.Types.TINYINT;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getByte returns 0 for SQL NULL, so a null column and a zero column read the same.
        return rs.getByte(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getByte(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getByte(index);
    }
}
