/*
 * Runs each DataAccess method of the context against table person on the test's connection and
 * checks the rows and values that come back. Type selects read the first column of each row.
 * Object selects fill a new instance by reflection, matching birthDate to birth_date and field1 to
 * field_1, or using the column that @Column names, and skipping fields marked ignore. A field
 * whose class has no registered Type fails the select, but an ObjectReader registered for that
 * class is used in place of reflection.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.Column;
import br.com.norlavio.npersistence.core.DataAccessException;
import br.com.norlavio.npersistence.core.ObjectReader;
import org.junit.Test;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DataAccessTest extends DatabaseTestSupport {

    /**
     * The four placeholders take name, nick, birth date and field_1 in this order.
     */
    private static final String INSERT = "INSERT INTO person (name, nick, birth_date, field_1) VALUES (?, ?, ?, ?)";

    public static class Person {
        private static String staticField = "static";
        private final String finalField = "final";
        private Long id;
        private String name;
        private Date birthDate;
        private Integer field1;
        @Column("nick")
        private String nickname;
        @Column(value = "no_such_column", ignore = true)
        private String ignored = "untouched";
    }

    /**
     * A new context has no Type for StringBuilder, and the failing-select test depends on that.
     */
    public static class Named {
        private StringBuilder name;
    }

    private void insertAnaAndBruno() {
        // The later asserts expect Ana to get id 0 and Bruno id 1 from the identity column of the
        // newly created table.
        dataAccess.executeDMLInsert(connection, INSERT, "Ana", "aninha", Date.valueOf("1990-04-12"), 7);
        dataAccess.executeDMLInsert(connection, INSERT, "Bruno", null, null, null);
    }

    @Test
    public void insertUpdateAndDeleteChangeTheRows() throws SQLException {
        // The parameters arrive nested, and nick is later read back as aninha, so the arrays must
        // be spread over the placeholders in order: Ana, aninha, null, 1.
        dataAccess.executeDMLInsert(connection, INSERT, "Ana", new Object[]{"aninha", new Object[]{null, 1}});
        dataAccess.executeDMLInsert(connection, INSERT, "Bruno", null, null, null);
        dataAccess.executeDMLUpdate(connection, "UPDATE person SET name = ? WHERE name = ?", "Carla", "Ana");
        dataAccess.executeDMLDelete(connection, "DELETE FROM person WHERE name = ?", "Bruno");

        assertEquals(Collections.singletonList("Carla"), names());
        // Only Carla is left, so the single-value select reads her nick.
        assertEquals("aninha", dataAccess.executeDQLTypeSelectSingle(connection, "SELECT nick FROM person", String.class));
    }

    @Test
    public void failingStatementIsReportedWithItsSql() {
        try {
            // The DataAccessException message must include the SQL that failed.
            dataAccess.executeDMLInsert(connection, "INSERT INTO no_such_table VALUES (?)", 1);
            fail("the insert into a missing table succeeded");
        } catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("INSERT INTO no_such_table VALUES (?)"));
        }
    }

    @Test
    public void insertWithReturnGivesTheIdFromTheProcedure() throws SQLException {
        insertAnaAndBruno();

        // The OUT parameter takes the first placeholder and only Cid is passed, so the id comes
        // back through the OUT parameter: 2, after Ana's 0 and Bruno's 1.
        Long id = dataAccess.executeDMLInsertWithReturn(connection, "CALL insert_person(?, ?)", Long.class, "Cid");

        assertEquals(Long.valueOf(2), id);
        assertEquals(Arrays.asList("Ana", "Bruno", "Cid"), names());
    }

    @Test
    public void typeSelectsReadTheFirstColumn() {
        insertAnaAndBruno();
        // name comes before id, so reading the first column gives names; with the parameter 5, no
        // row matches.
        String query = "SELECT name, id FROM person WHERE id >= ? ORDER BY id";

        assertEquals("Ana", dataAccess.executeDQLTypeSelectSingle(connection, query, String.class, 0));
        // When no row matches, the single select gives null and the list select gives an empty
        // list; neither throws.
        assertNull(dataAccess.executeDQLTypeSelectSingle(connection, query, String.class, 5));
        assertEquals(Arrays.asList("Ana", "Bruno"), dataAccess.executeDQLTypeSelectList(connection, query, String.class, 0));
        assertEquals(Collections.emptyList(), dataAccess.executeDQLTypeSelectList(connection, query, String.class, 5));
    }

    @Test
    public void objectSelectsFillFieldsByReflection() {
        insertAnaAndBruno();

        // id 0 is Ana, the first row inserted.
        Person ana = dataAccess.executeDQLObjectSelectSingle(connection, "SELECT * FROM person WHERE id = ?",
                                                             Person.class, 0);
        List<Person> people = dataAccess.executeDQLObjectSelectList(connection, "SELECT * FROM person ORDER BY id",
                                                                    Person.class);

        assertEquals(Long.valueOf(0), ana.id);
        assertEquals("Ana", ana.name);
        assertEquals(Date.valueOf("1990-04-12"), ana.birthDate);
        assertEquals(Integer.valueOf(7), ana.field1);
        assertEquals("aninha", ana.nickname);
        // The field marked ignore keeps its initializer.
        assertEquals("untouched", ana.ignored);
        assertEquals(2, people.size());
        assertEquals("Bruno", people.get(1).name);
        assertNull(dataAccess.executeDQLObjectSelectSingle(connection, "SELECT * FROM person WHERE id = ?",
                                                           Person.class, 5));
    }

    @Test
    public void fieldOfUnregisteredTypeFailsTheSelect() {
        insertAnaAndBruno();
        try {
            // Named's only field is a StringBuilder, so the reflective fill must fail with
            // DataAccessException.
            dataAccess.executeDQLObjectSelectList(connection, "SELECT name FROM person", Named.class);
            fail("a StringBuilder field was filled without a type");
        } catch (DataAccessException expected) {
        }
    }

    @Test
    public void registeredObjectReaderIsUsedInsteadOfReflection() {
        insertAnaAndBruno();
        // Registered on this test's context only; the reader builds each Named from the name
        // column, so no Type for StringBuilder is needed.
        context.getObjectReaderManager().registerObjectReader(new ObjectReader() {
            @Override
            public Class<?> getObjectClass() {
                return Named.class;
            }

            @Override
            public Object read(ResultSet resultSet) throws SQLException {
                Named named = new Named();
                named.name = new StringBuilder(resultSet.getString("name"));
                return named;
            }
        });

        List<Named> named = dataAccess.executeDQLObjectSelectList(connection, "SELECT name FROM person ORDER BY id",
                                                                  Named.class);

        assertEquals("Bruno", named.get(1).name.toString());
    }
}
