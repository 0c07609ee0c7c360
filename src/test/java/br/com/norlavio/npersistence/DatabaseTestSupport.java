package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.DataAccess;
import org.junit.After;
import org.junit.Before;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives each test a new context, a connection to an in-memory HSQLDB database of its own class and
 * an empty table person with the procedure insert_person; the schema is dropped after each test.
 */
public abstract class DatabaseTestSupport {

    protected PersistenceContext context;
    protected DataAccess dataAccess;
    protected Connection connection;

    @Before
    public void createSchema() throws SQLException {
        context = PersistenceContext.createPersistenceContext(getClass().getName());
        dataAccess = context.getDataAccess();
        connection = open();
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE person (id BIGINT IDENTITY PRIMARY KEY, name VARCHAR(100),"
                              + " birth_date DATE, nick VARCHAR(50), field_1 INTEGER)");
            statement.execute("CREATE PROCEDURE insert_person(OUT new_id BIGINT, IN p_name VARCHAR(100))"
                              + " MODIFIES SQL DATA BEGIN ATOMIC INSERT INTO person (name) VALUES (p_name);"
                              + " SET new_id = IDENTITY(); END");
        }
    }

    @After
    public void dropSchema() throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute("DROP SCHEMA PUBLIC CASCADE");
        }
        connection.close();
    }

    protected Connection open() throws SQLException {
        return DriverManager.getConnection("jdbc:hsqldb:mem:" + getClass().getSimpleName(), "SA", "");
    }

    /**
     * The names in table person, in id order, read with plain JDBC.
     */
    protected List<String> names() throws SQLException {
        List<String> names = new ArrayList<String>();
        try (Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("SELECT name FROM person ORDER BY id")) {
            while (resultSet.next()) {
                names.add(resultSet.getString(1));
            }
        }
        return names;
    }
}
