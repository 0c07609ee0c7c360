package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.DataAccess;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto de persistência.<br>
 * Esta classe contém o estado global de cada aplicação a qual a persistência se encontra isolada.
 */
public final class PersistenceContext {
    /**
     * Mapa na qual todos os PersistenceContexts criadas são registradas.
     * Este mapa pode ser consultado pelo método {@link #getPersistenceContextByName(String) getPersistenceContextByName}.
     */
    private static final Map<String, PersistenceContext> PERSISTENCE_CONTEXT_MAP = new HashMap<String, PersistenceContext>();

    //Instâncias de gerenciadores e seu contexto de persistência local
    private final DataAccess dataAccess;
    /**
     * Each context owns its own managers, so two contexts never share type, query or reader
     * registrations.
     */
    private final QueryManager queryManager;
    private final ObjectReaderManager objectReaderManager;
    private final TypeManager typeManager;
    private final String name;


    /**
     * Construtor padrão.
     * As intâncicas de:
     *
     * <ul>
     *  <li>{@link QueryManager}</li>
     *  <li>{@link TypeManager}</li>
     *  <li>{@link ObjectReaderManager}</li>
     *  <li>{@link DataAccess}</li>
     * </ul>
     *
     * Serão criadas e armazenadas na instância deste contexto
     *
     * @param name Nome do contexto de persistência. O nome deve ser único neste contexto
     *             de classloader e não pode ser nulo nem vazio.
     * @throws IllegalArgumentException Se o parâmetro name for nulo ou vazio
     */
    private PersistenceContext(String name)  throws IllegalArgumentException {
        // Only null and zero-length names are rejected. A name made only of spaces is accepted.
        if ((name == null) || name.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro name não pode ser nulo nem vazio");
        }
        this.name = name;
        // queryManager and typeManager are assigned before this is passed to ObjectReaderManager
        // and DefaultDataAccess. Those constructors therefore already see them through the
        // getters.
        this.queryManager = new QueryManager();
        this.typeManager = new TypeManager();
        this.objectReaderManager = new ObjectReaderManager(this);
        dataAccess = new DefaultDataAccess(this);
    }

    /**
     * Cria um novo contexto de persistência a partir do nome indicado.
     * O novo contexto de persistência é registrado e pode ser obtido posteriormente pelo método
     * {@link #getPersistenceContextByName getPersistenceContextByName}
     *
     * @param name Nome do contexto de persistência. O nome deve ser único neste contexto
     *             de classloader e não pode ser nulo nem vazio.
     *
     * @return Novo contexto de persistência para o nome
     *
     * @throws IllegalArgumentException Se o parâmetro name for nulo ou vazio
     */
    public static PersistenceContext createPersistenceContext(String name) throws IllegalArgumentException {
        // The context is registered only after construction succeeds, so an invalid name never
        // reaches the map. A context with the same name is replaced in the map, but references
        // already handed out keep working.
        PersistenceContext persistenceContext = new PersistenceContext(name);
        registerPersistenceContext(persistenceContext);
        return persistenceContext;
    }


    /**
     * Obtém uma instância de {@link DataAccess} para execução das operações de
     * acesso a dados
     *
     * @return {@link DataAccess} deste contexto de persistência
     */
    public DataAccess getDataAccess() {
        // This is the DefaultDataAccess made in the constructor. It uses the connection passed to
        // each call and does not open one itself.
        return dataAccess;
    }

    /**
     * Obtência do nome do contexto de persistência
     *
     * @return Nome do contexto de persistência
     */
    public String getName() {
        return name;
    }

    /**
     * Gerenciador de ObjectReaders do contexto de persistência.
     *
     * @return Gerenciador de ObjectReaders
     */
    public ObjectReaderManager getObjectReaderManager() {
        return objectReaderManager;
    }

    /**
     * Obtém um contexto de persistência já inicilizado para o nome indicado.
     *
     * @param name Nome do contexto de persistência.
     * @return Contexto de persistência para o nome indicado ou null se não houver
     * @throws IllegalArgumentException Se o parâmetro name for nulo ou vazio
     */
    public static PersistenceContext getPersistenceContextByName(String name)
                                                             throws IllegalArgumentException {
        if ((name == null) || name.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro name não pode ser nulo nem vazio");
        }

        // The name must match exactly, including case. An unknown name gives null.
        return PERSISTENCE_CONTEXT_MAP.get(name);
    }

    /**
     * Gerenciador de queries do contexto de persistência.
     *
     * @return Gerenciador de queries
     */
    public QueryManager getQueryManager() {
        return queryManager;
    }

    /**
     * Gerenciador de tipo do contexto de persistência.
     *
     * @return Gerenciador de tipo
     */
    public TypeManager getTypeManager() {
        return typeManager;
    }

    /**
     * Registra o contexto de persistência indicado como parâmetro
     *
     * @param persistenceContext Contexto de persistência a ser registrado.
     *                           Não pode ser nula.
     * @throws IllegalArgumentException Se o parâmetro persistenceContext for nulo
     */
    private static void registerPersistenceContext(PersistenceContext persistenceContext)
                                            throws IllegalArgumentException {
        if (persistenceContext == null) {
            throw new IllegalArgumentException("Parâmetro persistenceContext não pode ser nulo");
        }
        // One entry per name; the last context registered under a name wins.
        PERSISTENCE_CONTEXT_MAP.put(persistenceContext.getName(), persistenceContext);
    }

}
