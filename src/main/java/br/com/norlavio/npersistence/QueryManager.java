package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.QueryLoadingException;
import br.com.norlavio.npersistence.util.InputStreamUtil;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gerencia as consultas em SQL (querys) registradas no gerenciador de
 * persistência. Essas querys são carregadas a partir de XML ou definidas
 * manualmente.
 *
 */
public final class QueryManager {

    /**
     * Query name to SQL text, one entry per name. A later entry under the same name replaces the
     * earlier one.
     */
    private final Map<String, String> QUERY_MAP = new HashMap<String, String>();
    private static final Logger logger = LoggerFactory.getLogger(QueryManager.class);

    /**
     * Package-private, so only code in this package can create a manager.
     */
    QueryManager() {
    }

    /**
     * Adiciona uma consulta (query) ao gerenciador. Se já existir uma consulta
     * com o mesmo nome informado, a consulta anterior será sobrescrita.
     *
     * @param name Nome da consulta
     * @param query Consulta SQL a ser mapeada para o nome informado
     * @throws IllegalArgumentException Caso os parâmetros sejam nulos ou vazios
     */
    public void addQuery(String name, String query) throws IllegalArgumentException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro name não pode ser nulo nem vazio.");
        }

        if (query == null || query.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro query não pode ser nulo nem vazio.");
        }

        // Replaces any query already under this name, so when two loaded XML files share a key,
        // the one loaded last wins.
        QUERY_MAP.put(name, query);
    }

    /**
     * Busca por uma consulta (query) com o nome informado
     *
     * @param name Nome da consulta
     * @return Consulta (query) encontrado ou null
     * @throws IllegalArgumentException Caso o nome da consulta informada por
     * parâmetro seja nulo ou vazio
     */
    public String getQueryByName(String name) throws IllegalArgumentException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro name não pode ser nulo nem vazio.");
        }

        // Returns null when nothing is registered under the name, so callers must check the
        // result.
        return QUERY_MAP.get(name);
    }

    /**
     * The resource is found through this class's class loader. A missing resource gives a null
     * stream, which fails inside loadFromXML and comes back wrapped twice, so the message nests.
     * The stream is closed here whether or not loading succeeds.
     */
    public void loadFromXMLResource(String resourceName) throws QueryLoadingException {
        InputStream inputStream = null;
        try {
            inputStream = QueryManager.class.getClassLoader().getResourceAsStream(resourceName);
            loadFromXML(inputStream);
        } catch (Throwable t) {
            throw new QueryLoadingException("Não foi possível carregar a query do recurso \"" + resourceName + "\" informado: " + t.getMessage(), t);
        } finally {
            InputStreamUtil.closeInputStream(inputStream);
        }
    }

    public void loadFromXML(InputStream inputStream) throws QueryLoadingException {
        try {
            Properties properties = new Properties();
            // Expects the java.util.Properties XML format, one entry per query.
            // Properties.loadFromXML closes the stream once it has read it.
            properties.loadFromXML(inputStream);
            Object currentQueryKeyObject;

            logger.debug("XML file loaded, looking for registered querys...");

            // Keys come in hash order. An empty value makes addQuery throw and stops the load, and
            // entries already added stay registered.
            for (Enumeration queryNameEnumeration = properties.keys(); queryNameEnumeration.hasMoreElements();) {
                currentQueryKeyObject = queryNameEnumeration.nextElement();
                final String currentQueryName;

                // Keys read from XML are Strings; toString covers anything else.
                if (currentQueryKeyObject instanceof String) {
                    currentQueryName = (String) currentQueryKeyObject;
                } else {
                    currentQueryName = currentQueryKeyObject.toString();
                }

                logger.debug("Adding query: {}", currentQueryName);

                addQuery(currentQueryName, properties.getProperty(currentQueryName));
            }
        } catch (Throwable t) {
            // Every failure, including addQuery's IllegalArgumentException, becomes a
            // QueryLoadingException.
            throw new QueryLoadingException("Não foi possível carregar a query do inputStream informado: " + t.getMessage(), t);
        }
    }
}
