/*
 * Walks through the library from the caller's side. It builds a named context, loads queries by
 * name from a classpath resource, and sets up a ConnectionFactory for an in-memory HSQLDB database
 * and an AutoOpenConnectionDataAccess that opens and closes a connection for each call given null.
 * It then creates the table and procedure, inserts rows, prints the id the procedure returns, the
 * rows and the count, and finally deletes a row inside a Transaction on its own connection and
 * rolls it back. The example/queries.xml resource must define every query name used here.
 */
package br.com.norlavio.npersistence.example;

import br.com.norlavio.npersistence.AutoOpenConnectionDataAccess;
import br.com.norlavio.npersistence.ConnectionFactory;
import br.com.norlavio.npersistence.PersistenceContext;
import br.com.norlavio.npersistence.QueryManager;
import br.com.norlavio.npersistence.Transaction;
import br.com.norlavio.npersistence.core.Column;
import br.com.norlavio.npersistence.core.DataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The README's example: the caller's part of using the library, on an in-memory HSQLDB database.
 */
public final class Example {

    /**
     * Filled by reflection: birthDate from birth_date, nickname from nick.
     */
    public static class Person {
        /**
         * Left unset; each Person comes from executeDQLObjectSelectList, which fills these fields
         * by reflection.
         */
        private Long id;
        private String name;
        private Date birthDate;
        @Column("nick")
        private String nickname;

        @Override
        public String toString() {
            return id + " " + name + " " + birthDate + " " + nickname;
        }
    }

    public static void main(String[] args) throws SQLException {
        PersistenceContext context = PersistenceContext.createPersistenceContext("example");
        QueryManager queries = context.getQueryManager();
        // Each getQueryByName below needs its name in this resource.
        queries.loadFromXMLResource("example/queries.xml");

        ConnectionFactory connectionFactory = new ConnectionFactory() {
            @Override
            public Connection openConnection() throws SQLException {
                return DriverManager.getConnection("jdbc:hsqldb:mem:example", "SA", "");
            }
        };
        // Each call below that passes null gets a connection from connectionFactory for that call
        // only.
        DataAccess dataAccess = new AutoOpenConnectionDataAccess(connectionFactory, context.getDataAccess());

        // Statements that create the schema also go through executeDMLUpdate.
        dataAccess.executeDMLUpdate(null, queries.getQueryByName("person.createTable"));
        dataAccess.executeDMLUpdate(null, queries.getQueryByName("person.createProcedure"));

        // The three values bind in order to the placeholders of person.insert.
        dataAccess.executeDMLInsert(null, queries.getQueryByName("person.insert"),
                                    "Ana", Date.valueOf("1990-04-12"), "aninha");
        dataAccess.executeDMLInsert(null, queries.getQueryByName("person.insert"),
                                    "Bruno", Date.valueOf("1985-11-30"), "bruno");
        // The procedure's result is read back as a Long.
        Long id = dataAccess.executeDMLInsertWithReturn(null, queries.getQueryByName("person.insertWithReturn"),
                                                        Long.class, "Cid");
        System.out.println("Procedure returned id " + id);

        for (Person person : dataAccess.executeDQLObjectSelectList(null, queries.getQueryByName("person.selectAll"),
                                                                    Person.class)) {
            System.out.println("Person: " + person);
        }
        System.out.println("Count: " + dataAccess.executeDQLTypeSelectSingle(null, queries.getQueryByName("person.count"),
                                                                            Long.class));

        // A Transaction needs one connection to stay open from begin to rollback, so this
        // connection is opened directly instead of per call; passing it to dataAccess makes the
        // wrapper use it as given.
        Connection connection = connectionFactory.openConnection();
        try {
            Transaction transaction = Transaction.begin(connection);
            dataAccess.executeDMLDelete(connection, queries.getQueryByName("person.deleteByName"), "Ana");
            transaction.rollback();
            // Read on the same connection after the rollback, so Ana is counted again.
            System.out.println("Count after the rolled-back delete: "
                               + dataAccess.executeDQLTypeSelectSingle(connection, queries.getQueryByName("person.count"),
                                                                      Long.class));
        } finally {
            // Closed here because the wrapper leaves a connection passed by the caller open.
            connection.close();
        }
    }
}
