package br.com.norlavio.npersistence.core;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Converter between one Java class and one java.sql.Types code. TypeManager keys it by
 * getTypeClass. CallableStatementBuilder passes getSQLType when registering out parameters.
 */
public interface Type {

    /**
     * Classe que este tipo representa.
     *
     * @return Classe do tipo.
     */
    public Class<?> getTypeClass();

    /**
     * Tipo Sql, correspondente a uma constante de java.sql.Types, relacionado a
     * este tipo.
     *
     * @return Tipo Sql do tipo.
     */
    public int getSQLType();

    /**
     * Retorna o Object obtido a partir da coluna usando label, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     *
     * @param resultSet ResultSet contendo os dados.
     * @param label Nome da coluna a ser obtida.
     * @return Object obtido a partir da coluna usando label, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     * @throws SQLException Caso ocorra algum erro na manipulação do ResultSet.
     */
    public Object getValue(ResultSet resultSet, String label) throws SQLException;

    /**
     * Retorna o Object obtido a partir da coluna usando index, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     *
     * @param resultSet ResultSet contendo os dados.
     * @param index Índice a ser obtido.
     * @return Object obtido a partir da coluna usando index, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     * @throws SQLException Caso ocorra algum erro na manipulação do ResultSet.
     */
    public Object getValue(ResultSet resultSet, int index) throws SQLException;

    /**
     * Retorna o Object obtido a partir da coluna usando parameterIndex, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     *
     * @param callableStatement CallableStatement contendo os dados a serem obtidos por parâmetros.
     * @param parameterIndex Índice a ser obtido, deve coincidir com o mesmo que foi marcado para ser obtido conforme os outputs do banco de dados.
     * @return Object obtido a partir da coluna usando parameterIndex, neste objeto
     * poderão ser efetuados operações de casting e validações com os
     * parâmetros.
     * @throws SQLException Caso ocorra algum erro na manipulação do CallableStatement.
     */
    public Object getValue(CallableStatement callableStatement, int parameterIndex) throws SQLException;
}
