package br.com.norlavio.npersistence;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Classe que abstrai para que persistence possa abrir uma conexão com o banco de dados
 * independente da origem.
 */
public interface ConnectionFactory {

    /**
     * Abre uma nova conexão com o banco de dados do DataSource especificado.
     * @return {@link Connection} Nova conexão
     * @throws SQLException Quando houve um erro abrindo a conexão com o banco de dados.
     */
    Connection openConnection() throws SQLException;

}
