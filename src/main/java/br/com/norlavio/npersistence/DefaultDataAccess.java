/*
 * Runs SQL through CallableStatements made by a StatementBuilderFactory and turns the results into
 * Java values using the TypeManager and ObjectReaderManager of the PersistenceContext. Each
 * operation creates a builder for the given connection and query, binds the parameters, executes
 * the statement, maps the rows, and in a finally block closes the ResultSet and then the builder.
 * The connection is never opened or closed here, so a valid one must be passed in. Any Throwable
 * is rethrown as a DataAccessException whose message contains the query text. INSERT and DELETE
 * are routed through executeDMLUpdate.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.CallableStatementBuilderFactory;
import br.com.norlavio.npersistence.core.DataAccess;
import br.com.norlavio.npersistence.core.DataAccessException;
import br.com.norlavio.npersistence.core.ObjectReader;
import br.com.norlavio.npersistence.core.StatementBuilder;
import br.com.norlavio.npersistence.core.StatementBuilderFactory;
import br.com.norlavio.npersistence.core.Type;
import br.com.norlavio.npersistence.util.JDBCUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementação padrão de {@link DataAccess}.
 */
public class DefaultDataAccess implements DataAccess {
    /**
     * Makes a new statement builder for each call; builders are not shared between operations.
     */
    private final StatementBuilderFactory<CallableStatement> statementBuilderFactory;
    /**
     * Supplies the type and object-reader lookups used to convert result columns and output
     * parameters.
     */
    private final PersistenceContext context;

    /**
     * Construtor padrão. Uma {@link CallableStatementBuilderFactory} será criada.
     *
     * @param context contexto de persistência na qual esta implementação irá pertencer. Não pode ser nulo
     * @throws IllegalArgumentException Se o parâmetro context for nulo
     */
    public DefaultDataAccess(PersistenceContext context) throws IllegalArgumentException {
        // The default builder factory receives the same context that this instance stores.
        this(new CallableStatementBuilderFactory(context), context);
    }


    /**
     * Construtor padrão com a factory de Statement parametrizada.
     *
     * @param callableStatementBuilderFactory Factory de CallableStatement. Não pode ser nulo.
     * @param context contexto de persistência na qual esta implementação irá pertencer. Não pode ser nulo
     * @throws IllegalArgumentException Se alguns dos parâmetros abaixo forem nulos
     * <ul>
     *  <li>callableStatementBuilderFactory
     *  <li>persistenceContext
     * </ul>
     */
    public DefaultDataAccess(StatementBuilderFactory<CallableStatement> callableStatementBuilderFactory,
                             PersistenceContext context) throws IllegalArgumentException {
        // The factory is checked first, so if both arguments are null the exception names
        // callableStatementBuilderFactory.
        if (callableStatementBuilderFactory == null) {
            throw new IllegalArgumentException("Parâmetro callableStatementBuilderFactory não pode ser nulo");
        } else if (context == null) {
            throw new IllegalArgumentException("Parâmetro persistenceContext não pode ser nulo");
        }
        this.statementBuilderFactory = callableStatementBuilderFactory;
        this.context = context;
    }

    /**
     * Wraps the failure again: the DELETE message's cause is the DataAccessException from
     * executeDMLUpdate, which holds the original error, so the trace has two layers.
     */
    @Override
    public boolean executeDMLDelete(Connection connection, String query, Object... parameters) throws
                                                                                               DataAccessException {
        try {
            return executeDMLUpdate(connection, query, parameters);
        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o DELETE \"" + query + "\": "
                                          + t.getMessage(), t);
        }
    }

    /**
     * Identical to executeDMLDelete apart from the INSERT text in the message.
     */
    @Override
    public boolean executeDMLInsert(Connection connection, String query, Object... parameters) throws
                                                                                               DataAccessException {
        try {
            return executeDMLUpdate(connection, query, parameters);
        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o INSERT \"" + query + "\": "
                                          + t.getMessage(), t);
        }
    }

    @SuppressWarnings(value = "SpellCheckingInspection")
    @Override
    public <T> T executeDMLInsertWithReturn(Connection connection, String query, Class<T> typeClass,
                                            Object... parameters) throws DataAccessException {
        // Declared outside the try block so the finally block can release it even when create or
        // build throws.
        StatementBuilder<CallableStatement> builder = null;
        try {
            builder = statementBuilderFactory.create(connection, query);

            // The output parameter is registered on the builder before the input parameters are
            // bound.
            CallableStatement callableStatement =
                (CallableStatement) builder.registerOutputParameter(typeClass).setParameters(parameters).build();

            callableStatement.executeUpdate();
            // After executeUpdate, the Type registered for typeClass reads position 1 of the
            // CallableStatement, and the result is cast to T without a check.
            return (T)context.getTypeManager().getTypeSecure(typeClass).getValue(callableStatement, 1);

        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o INSERT com retorno \"" + query + "\": " +
                                          t.getMessage(), t);
        }
        finally {
            // Runs on success and on failure; builder is still null if create itself failed.
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }

    /**
     * Método padrão para execução de operações SQL DML (INSERT, DELETE e UPDATE)
     *
     * @param connection Conexão com o banco de dados
     * @param query Query SQL que representa a operação a ser executada. Não pode ser nula
     * @param parameters Parâmetros a serem considerados na query. Pode ser nulo.
     * @return Verdadeiro quando a query foi executada; em caso de erro uma exceção é lançada
     * @throws DataAccessException Se houve um erro ao executar a query SQL
     */
    @Override
    public boolean executeDMLUpdate(Connection connection, String query, Object... parameters) throws
                                                                                               DataAccessException {
        StatementBuilder<CallableStatement> builder = null;

        try {
            // Binds parameters, builds and executes in one chain. The row count from executeUpdate
            // is discarded.
            builder = statementBuilderFactory.create(connection, query);
            builder.setParameters(parameters).build().executeUpdate();
            // A successful call always returns true; every failure leaves through the exception.
            return true;
        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o UPDATE \"" + query + "\": " + t.getMessage(), t);
        } finally {
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }


    /**
     * Reads at most one row: with zero rows it returns null, and with several rows only the first
     * is mapped and the rest are ignored.
     */
    @Override
    public <T> T executeDQLObjectSelectSingle(Connection connection, String query, Class<T> objectClass,
                                              Object... parameters) throws DataAccessException {
        StatementBuilder<CallableStatement> builder = null;
        ResultSet resultSet = null;

        try {
            builder = statementBuilderFactory.create(connection, query);
            resultSet = builder.setParameters(parameters).build().executeQuery();

            if (resultSet.next()) {
                // getObjectReaderSecure can build and register a reader by reflection the first
                // time objectClass is seen.
                return (T)context.getObjectReaderManager().getObjectReaderSecure(objectClass).read(resultSet);
            } else {
                return null;
            }

        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o SELECT de resultado único \"" + query +
                                          "\" do objeto \"" + objectClass + "\": " + t.getMessage(), t);
        } finally {
            // The ResultSet is closed before the builder that produced its statement.
            JDBCUtil.closeResultSet(resultSet);
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }

    /**
     * Same single-row rule as the object variant, but only column 1 of the first row is converted.
     */
    @Override
    public <T> T executeDQLTypeSelectSingle(Connection connection, String query, Class<T> typeClass,
                                            Object... parameters) {
        StatementBuilder<CallableStatement> builder = null;
        ResultSet resultSet = null;

        try {
            builder = statementBuilderFactory.create(connection, query);
            resultSet = builder.setParameters(parameters).build().executeQuery();

            if (resultSet.next()) {
                // Converts column 1 with the Type registered for typeClass; an unknown class fails
                // inside getTypeSecure and reaches the catch block.
                return (T)context.getTypeManager().getTypeSecure(typeClass).getValue(resultSet, 1);
            } else {
                return null;
            }

        } catch (Throwable t) {
            throw new DataAccessException("Não foi possível executar o SELECT de resultado único \"" + query +
                                          "\" do tipo \"" + typeClass + "\": " + t.getMessage(), t);
        } finally {
            JDBCUtil.closeResultSet(resultSet);
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }



    @Override
    public <T> List<T> executeDQLObjectSelectList(Connection connection, String query, Class<T> objectClass,
                                                  Object... parameters) throws DataAccessException {
        StatementBuilder<CallableStatement> builder = null;
        ResultSet resultSet = null;

        try {
            // The inner catch wraps any failure, and the outer finally still closes the ResultSet
            // and builder afterwards, so the result matches a single try with catch and finally.
            try {
                builder = statementBuilderFactory.create(connection, query);
                resultSet = builder.setParameters(parameters).build().executeQuery();
                // The reader is looked up once, before the loop, not once for each row.
                ObjectReader objectReader = context.getObjectReaderManager().getObjectReaderSecure(objectClass);
                List<T> objectList = new ArrayList<T>();

                while (resultSet.next()) {
                    objectList.add((T)objectReader.read(resultSet));
                }

                // With no rows this is an empty list, not null.
                return objectList;
            } catch (Throwable t) {
                throw new DataAccessException("Não foi possível executar o SELECT de vários resultados \"" + query +
                                              "\" do objeto \"" + objectClass + "\": " + t.getMessage(), t);
            }
        } finally {
            JDBCUtil.closeResultSet(resultSet);
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }

    /**
     * Same structure as the object list, but each row yields only the value of column 1.
     */
    @Override
    public <T> List<T> executeDQLTypeSelectList(Connection connection, String query, Class<T> typeClass,
                                                Object... parameters) throws DataAccessException {
        StatementBuilder<CallableStatement> builder = null;
        ResultSet resultSet = null;

        try {
            try {
                builder = statementBuilderFactory.create(connection, query);
                resultSet = builder.setParameters(parameters).build().executeQuery();

                // The Type is looked up once, before the loop; for three rows the list receives
                // three values, one from column 1 of each row, in row order.
                Type type = context.getTypeManager().getTypeSecure(typeClass);
                List<T> objectList = new ArrayList<T>();

                while (resultSet.next()) {
                    objectList.add((T)type.getValue(resultSet, 1));
                }

                return objectList;
            } catch (Throwable t) {
                throw new DataAccessException("Não foi possível executar o SELECT de vários resultados \"" + query +
                                              "\" do tipo \"" + typeClass + "\": " + t.getMessage(), t);
            }
        } finally {
            JDBCUtil.closeResultSet(resultSet);
            JDBCUtil.closeCallableStatementBuilder(builder);
        }
    }

}
