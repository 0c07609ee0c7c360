/*
 * Checks the default types of a new context's TypeManager, pairing each boxed and primitive class
 * with its java.sql.Types code, and checks that registering a Type replaces the one for its class.
 * getType gives null for an unknown class, while getTypeSecure throws TypeNotFoundException.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.Type;
import br.com.norlavio.npersistence.core.TypeNotFoundException;
import br.com.norlavio.npersistence.types.IntegerType;
import org.junit.Test;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class TypeManagerTest {

    private final TypeManager typeManager =
        PersistenceContext.createPersistenceContext("typeManagerTest").getTypeManager();

    @Test
    public void defaultTypesAreRegisteredWithTheirSqlTypes() {
        // Primitive and boxed classes each have their own entry with the same SQL type.
        Object[][] expected = {
            {Byte.class, Types.TINYINT}, {byte.class, Types.TINYINT}, {Short.class, Types.SMALLINT},
            {short.class, Types.SMALLINT}, {Integer.class, Types.INTEGER}, {int.class, Types.INTEGER},
            {Long.class, Types.BIGINT}, {long.class, Types.BIGINT}, {Boolean.class, Types.BOOLEAN},
            {String.class, Types.VARCHAR}, {Date.class, Types.DATE}, {Time.class, Types.TIME},
            {Timestamp.class, Types.TIMESTAMP}};

        for (Object[] pair : expected) {
            // getTypeSecure makes the test fail with TypeNotFoundException if a default is
            // missing.
            Type type = typeManager.getTypeSecure((Class<?>) pair[0]);
            // The class a Type reports must be the class it was found under.
            assertEquals(pair[0], type.getTypeClass());
            assertEquals("SQL type of " + pair[0], pair[1], type.getSQLType());
        }
    }

    @Test
    public void registeredTypeReplacesTheOneForItsClass() {
        Type type = new IntegerType();

        // Integer already has a default Type; the new one takes its place.
        typeManager.registerType(type);

        assertSame(type, typeManager.getType(Integer.class));
    }

    @Test
    public void unregisteredClassHasNoType() {
        assertNull(typeManager.getType(StringBuilder.class));
        try {
            typeManager.getTypeSecure(StringBuilder.class);
            fail("a type was found for StringBuilder");
        } catch (TypeNotFoundException expected) {
        }
    }
}
