/*
 * Maps Integer to SQL INTEGER and reads through getInt, boxing the int result;
 * PrimitiveIntegerType inherits these readers and reports int.class instead.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class IntegerType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return Integer.class;
    }

    @Override
    public int getSQLType() {
        return Types.INTEGER;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getInt gives 0 for SQL NULL, so a null column is returned as Integer 0 rather than null.
        return rs.getInt(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getInt(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getInt(index);
    }
}
