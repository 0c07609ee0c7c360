/*
 * Maps primitive short to SQL SMALLINT, reading via getShort and boxing each result; unlike the
 * other numeric pairs, the primitive class is the base here and ShortType extends it.
 */
package br.com.norlavio.npersistence.types;

import br.com.norlavio.npersistence.core.Type;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PrimitiveShortType implements Type {

    @Override
    public Class<?> getTypeClass() {
        return short.class;
    }

    @Override
    public int getSQLType() {
        return java.sql.Types.SMALLINT;
    }

    @Override
    public Object getValue(ResultSet rs, String name) throws SQLException {
        // getShort returns 0 for SQL NULL, a value a primitive short can hold, so a null column
        // reads as 0.
        return rs.getShort(name);
    }

    @Override
    public Object getValue(ResultSet rs, int index) throws SQLException {
        return rs.getShort(index);
    }

    @Override
    public Object getValue(CallableStatement cs, int index) throws SQLException {
        return cs.getShort(index);
    }
}
