package br.com.norlavio.npersistence.core;

import java.sql.Connection;
import java.util.List;

/**
 * Runs SQL on a connection the caller supplies. Delete, insert and update report whether any row
 * was affected. The Type variants convert one column through the registered Type for responseType.
 * The Object variants fill the fields of a class with a default constructor. The single-row
 * selects return null when there is no row and do not declare DataAccessException. The list
 * selects return an empty list when there are no rows.
 */
public interface DataAccess {

    /**
     * Realiza um apagamento na base de dados.
     *
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Caso a operação de apagamento obtenha algum registro apagado,
     * retorna 'true', caso contrário, 'false'.
     * @throws DataAccessException Caso algum erro interno seja detectado.
     */
    boolean executeDMLDelete(Connection connection, String query, Object... params) throws DataAccessException;

    /**
     * Realiza uma inclusão na base de dados.
     *
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Caso a operação de inclusão obtenha algum registro incluído,
     * retorna 'true', caso contrário, 'false'.
     * @throws DataAccessException Caso algum erro interno seja detectado.
     */
    boolean executeDMLInsert(Connection connection, String query, Object... params) throws DataAccessException;

    /**
     * Executa uma consulta do tipo Data Manipulation Language (DML) do tipo
     * insert, porém tem com retorno o tipo em questão.
     *
     * @param <T> Tipo de retorno; Caso não seja um tipo cadastrado, uma
     * exception será lançada.
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param responseType Tipo da classe do objeto de retorno; Caso não seja um
     * tipo cadastrado, uma exception será lançada.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Objeto do tipo de retorno informado em responseType que tenha sido
     * obtido a partir da inclusão; Se ocorrer algum erro ou não inserir nenhum
     * registro, nulo será retornado.
     * @throws DataAccessException Caso algum erro interno seja detectado.
     */
    <T> T executeDMLInsertWithReturn(Connection connection, String query, Class<T> responseType, Object... params) throws DataAccessException;

    /**
     * Realiza uma atualização na base de dados.
     *
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Caso a operação de atualização obtenha algum registro atualizado,
     * retorna 'true', caso contrário, 'false'.
     * @throws DataAccessException Caso algum erro interno seja detectado.
     */
    boolean executeDMLUpdate(Connection connection, String query, Object... params) throws DataAccessException;

    /**
     * Executa uma consulta do tipo Data Query Language (DQL), que retornará
     * apenas o primeiro resultado do conjunto de retorno para a classe do tipo
     * responseType informada.
     *
     * A classe do tipo responseType deve ser um objeto java com o construtor
     * padrão e os campos que serão preenchidos a partir do retorno do comando
     * select.
     *
     * @param <T> Tipo de retorno, deve ser um objeto java mapeado de acordo com
     * a descrição acima.
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param responseType Tipo da classe do objeto de retorno; deve ser um
     * objeto java mapeado de acordo com a descrição acima.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Objeto do tipo de retorno informado em responseType que tenha sido
     * obtido a partir da consulta; Se ocorrer algum erro ou não retornar nenhum
     * registro, nulo será retornado.
     */
    <T> T executeDQLObjectSelectSingle(Connection connection, String query, Class<T> responseType, Object... params);

    /**
     * Executa uma consulta do tipo Data Query Language (DQL), que retornará
     * apenas o primeiro resultado do conjunto de retorno para o tipo informado
     * em responseType.
     *
     * A sua coluna será convertida para o tipo especificado pelo objeto Type
     * encontrado na classe TypeManager passado pela classe de configuração
     * Persistence, caso não exista uma exception será lançada.
     *
     * @param <T> Tipo de retorno; Caso não seja um tipo cadastrado, uma
     * exception será lançada.
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param responseType Tipo da classe do objeto de retorno; Caso não seja um
     * tipo cadastrado, uma exception será lançada.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Objeto do tipo de retorno informado em responseType que tenha sido
     * obtido a partir da consulta; Se ocorrer algum erro ou não retornar nenhum
     * registro, nulo será retornado.
     */
    <T> T executeDQLTypeSelectSingle(Connection connection, String query, Class<T> responseType, Object... params);

    /**
     * Executa uma consulta do tipo Data Query Language (DQL), do tipo
     * responseType informado.
     *
     * A classe do tipo responseType deve ser um objeto java com o construtor
     * padrão e os campos que serão preenchidos a partir do retorno do comando
     * select.
     *
     * @param <T> Tipo de retorno, deve ser um objeto java mapeado de acordo com
     * a descrição acima.
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param responseType Tipo da classe do objeto de retorno; deve ser um
     * objeto java mapeado de acordo com a descrição acima.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Lista com o tipo de retorno informado em responseType que tenha sido
     * obtido a partir da consulta; Se ocorrer algum erro ou não retornar nenhum
     * registro, uma lista vazia será retornada.
     */
    <T> List<T> executeDQLObjectSelectList(Connection connection, String query, Class<T> responseType, Object... params) throws DataAccessException;

    /**
     * Executa uma consulta do tipo Data Query Language (DQL), que retornará
     * os resultados do conjunto de retorno para o tipo informado em
     * responseType.
     *
     * A sua coluna será convertida para o tipo especificado pelo objeto Type
     * encontrado na classe TypeManager passado pela classe de configuração
     * Persistence, caso não exista uma exception será lançada.
     *
     * @param <T> Tipo de retorno; Caso não seja um tipo cadastrado, uma
     * exception será lançada.
     * @param connection Conexão a ser utilizada na operação.
     * @param query Consulta (query) em SQL.
     * @param responseType Tipo da classe do objeto de retorno; Caso não seja um
     * tipo cadastrado, uma exception será lançada.
     * @param params Parâmetros a serem repassados junto a query.
     * @return Lista com o tipo de retorno informado em responseType que tenha sido
     * obtido a partir da consulta; Se ocorrer algum erro ou não retornar nenhum
     * registro, uma lista vazia será retornada.
     */
    <T> List<T> executeDQLTypeSelectList(Connection connection, String query, Class<T> responseType, Object... params) throws DataAccessException;
}
