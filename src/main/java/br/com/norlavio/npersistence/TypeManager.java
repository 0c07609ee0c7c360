package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.Type;
import br.com.norlavio.npersistence.core.TypeNotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each Java class to the Type used to convert it; at most one Type per class.
 */
public final class TypeManager {

    private final Map<Class, Type> TYPE_MAP = new HashMap<Class, Type>();

    /**
     * Starts with the default types registered by Persistence.registerDefaultTypes.
     */
    TypeManager() {
        this(true);
    }

    /**
     * Passing false gives an empty manager.
     */
    TypeManager(boolean registerDefaultTypes) {
        if (registerDefaultTypes) {
            Persistence.registerDefaultTypes(this);
        }
    }

    /**
     * Busca pelo Type baseado no typeClass, caso não exista o Type, a exception
     * será lançada.
     *
     * @param typeClass
     * @return Type correspondente ao typeClass informado.
     * @throws TypeNotFoundException Quando o Type não for encontrado.
     * @throws IllegalArgumentException Caso o typeClass informado por parâmetro
     * seja nulo
     */
    public Type getTypeSecure(Class<?> typeClass) throws IllegalArgumentException, TypeNotFoundException {
        Type currentType = getType(typeClass);

        if (currentType == null) {
            throw new TypeNotFoundException("Tipo: " + typeClass + " não encontrado !");
        }

        return currentType;
    }

    /**
     * Busca pelo Type baseado no typeClass no gerenciador de persistência.
     *
     * @param typeClass
     * @return Type correspondente ao typeClass informado ou null.
     * @throws IllegalArgumentException Caso o typeClass informado por parâmetro
     * seja nulo
     */
    public Type getType(Class<?> typeClass) throws IllegalArgumentException {
        if (typeClass == null) {
            throw new IllegalArgumentException("Parâmetro typeClass não pode ser nulo");
        }

        // Exact class match only. A subclass, or the primitive form of a boxed class, is found
        // only if registered itself.
        synchronized (TYPE_MAP) {
            return TYPE_MAP.get(typeClass);
        }
    }

    /**
     * Busca o Type relacionado a classe passada como parâmetro e retorna
     * true|verdadeiro se houver um
     *
     * @param typeClass
     * @return True|Verdadeiro caso encontre o Type ou False|Falso caso
     * contrário
     * @throws IllegalArgumentException Caso o typeClass informado por parâmetro
     * seja nulo
     */
    public boolean isType(Class<?> typeClass) throws IllegalArgumentException {
        return getType(typeClass) != null;
    }

    /**
     * Adiciona um Type relacionado a algum typeClass no gerenciador de
     * persitência. Se já existir um Type relacionado, ele será sobrescrito.
     *
     * @param type Type
     * @throws IllegalArgumentException Caso o Type informado por parâmetro seja
     * nulo
     */
    public void registerType(Type type) throws IllegalArgumentException {
        if (type == null) {
            throw new IllegalArgumentException("Parâmetro type não pode ser nulo");
        }

        synchronized (TYPE_MAP) {
            // Keyed by type.getTypeClass(), so a second Type for the same class replaces the
            // first.
            TYPE_MAP.put(type.getTypeClass(), type);
        }
    }
}
