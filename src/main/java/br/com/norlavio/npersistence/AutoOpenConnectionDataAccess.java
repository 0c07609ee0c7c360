/*
 * Adds connection handling in front of another DataAccess: every operation checks whether the
 * caller supplied a Connection, opens one from the ConnectionFactory when it did not, forwards the
 * call unchanged to the wrapped DataAccess, and closes only the connection it opened itself. All
 * eight operations repeat the same open, delegate, wrap and close sequence, so a change to that
 * sequence has to be made in each of them. The only shared state is the factory and the delegate,
 * both set once in the constructor, so one instance can serve calls that pass their own connection
 * and calls that pass null.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.DataAccess;
import br.com.norlavio.npersistence.core.DataAccessException;
import br.com.norlavio.npersistence.util.JDBCUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Decorator de {@link DataAccess} que revestí este objeto de descoberta de Connection pelo {@link ConnectionFactory}
 * quando nenhuma Connection é especificada pelo cliente.
 *
 * Quando uma Connection é especificada pelo cliente, esta classe opera da mesma forma que o {@link DataAccess} que
 * sofrerá decorate.
 */
public class AutoOpenConnectionDataAccess implements DataAccess {
    /**
     * Prefix for the DataAccessException built from a caught SQLException; the original message is
     * appended after it and the SQLException is kept as the cause.
     */
    private static final String ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION = "Cannot open a database connection: ";
    /**
     * Called only when the caller passes a null Connection, so a decorator whose callers always
     * pass a connection never uses it.
     */
    private final ConnectionFactory connectionFactory;
    private DataAccess dataAccess;

    /**
     * Construtor padrão.
     *
     * @param connectionFactory Fábrica usada para abrir uma conexão quando nenhuma for informada.
     * @param dataAccess Objeto que sofrerá o decorator.
     */
    public AutoOpenConnectionDataAccess(ConnectionFactory connectionFactory, DataAccess dataAccess) {
        this.connectionFactory = connectionFactory;
        this.dataAccess = dataAccess;
    }

    /**
     * Example with a null connection: a new connection is opened, the delegate runs the query on
     * it, and the finally block closes it whether the delegate returns or throws. A connection
     * passed in by the caller goes through unchanged and is left open, because the caller owns it.
     */
    @Override
    public <T> T executeDQLTypeSelectSingle(Connection connection, String query, Class<T> typeClass,
                                            Object... parameters) throws DataAccessException {
        // Records whether this call opened the connection, because the parameter is reassigned and
        // can no longer show whether it came from the caller.
        boolean connectionOpened = false;
        try {
            // The flag is set only after openConnection returns, so if opening fails nothing is
            // passed to closeConnection.
            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }
            return dataAccess.executeDQLTypeSelectSingle(connection, query, typeClass, parameters);
        } catch (SQLException e) {
            // Turns an SQLException raised in the try block, such as a failure in openConnection,
            // into the DataAccessException that the interface declares.
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            // Runs after a normal return and after an exception, so a connection opened here is
            // released on both paths.
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Same sequence as the single-row method; the whole list is built by the delegate before the
     * finally block closes a connection opened here.
     */
    @Override
    public <T> List<T> executeDQLTypeSelectList(Connection connection, String query, Class<T> typeClass,
                                                Object... parameters) throws DataAccessException {
        boolean connectionOpened = false;
        try {
            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }
            return dataAccess.executeDQLTypeSelectList(connection, query, typeClass, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Same open, delegate and close sequence, for a single row mapped to an object by the
     * delegate.
     */
    @Override
    public <T> T executeDQLObjectSelectSingle(Connection connection, String query, Class<T> objectClass,
                                              Object... parameters) {
        boolean connectionOpened = false;
        try {
            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }
            return dataAccess.executeDQLObjectSelectSingle(connection, query, objectClass, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Object list variant; the connection opened here stays open only until the delegate has
     * returned the full list.
     */
    @Override
    public <T> List<T> executeDQLObjectSelectList(Connection connection, String query, Class<T> objectClass,
                                                  Object... parameters) throws DataAccessException {
        boolean connectionOpened = false;
        try {
            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }
            return dataAccess.executeDQLObjectSelectList(connection, query, objectClass, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Write operations use the same sequence, so a statement run on a connection opened here uses
     * that connection only for this one call and it is then closed.
     */
    @Override
    public boolean executeDMLUpdate(Connection connection, String query, Object... parameters) throws
                                                                                              DataAccessException {
        boolean connectionOpened = false;
        try {
            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }
            return dataAccess.executeDMLUpdate(connection, query, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * The delegate reads the generated value before this method returns, so closing a connection
     * opened here in the finally block comes after that read.
     */
    @Override
    public <T> T executeDMLInsertWithReturn(Connection connection, String query, Class<T> typeClass,
                                            Object... parameters) throws DataAccessException {
        boolean connectionOpened = false;
        try {

            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }

            return dataAccess.executeDMLInsertWithReturn(connection, query, typeClass, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }


    /**
     * Same sequence as executeDMLUpdate, forwarded to the delegate's insert method.
     */
    @Override
    public boolean executeDMLInsert(Connection connection, String query, Object... parameters) throws
                                                                                               DataAccessException {
        boolean connectionOpened = false;
        try {

            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }

            return dataAccess.executeDMLInsert(connection, query, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Same sequence, forwarded to the delegate's delete method.
     */
    @Override
    public boolean executeDMLDelete(Connection connection, String query, Object... parameters) throws
                                                                                               DataAccessException {
        boolean connectionOpened = false;
        try {

            if (connection == null) {
                connection = connectionFactory.openConnection();
                connectionOpened = true;
            }

            return dataAccess.executeDMLDelete(connection, query, parameters);
        } catch (SQLException e) {
            throw new DataAccessException(ERROR_CANNOT_OPEN_A_DATABASE_CONNECTION + e.getMessage(), e);
        } finally {
            if (connectionOpened) {
                JDBCUtil.closeConnection(connection);
            }
        }
    }

    /**
     * Exposes the factory used for connections opened on demand.
     */
    public ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

}
