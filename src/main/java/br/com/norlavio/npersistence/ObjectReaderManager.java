package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.Column;
import br.com.norlavio.npersistence.core.DefaultObjectReader;
import br.com.norlavio.npersistence.core.ObjectReader;
import br.com.norlavio.npersistence.core.ObjectReaderCannotBeGeneratedException;
import br.com.norlavio.npersistence.core.ObjectReaderNotFoundException;
import br.com.norlavio.npersistence.core.TypedField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gerenciador de ObjectReaders.
 * Esta classe também provê JIT para ObjectReaders, através da reflexão de classes
 */
public final class ObjectReaderManager {

    /**
     * Keyed by the class each reader reports through getObjectClass. There is one reader per
     * class, and registering another for the same class replaces it.
     */
    private final Map<Class, ObjectReader> OBJECT_READER_MAP;

    private final PersistenceContext context;


    ObjectReaderManager(PersistenceContext context) {
        OBJECT_READER_MAP = new HashMap<Class, ObjectReader>();

        if (context == null) {
            throw new IllegalArgumentException("Parâmetro persistenceContext não pode ser nulo");
        }
        this.context = context;
    }

    /**
     * Obtém um ObjectReader já registrado para a classe especificada.
     * Se o ObjectReader estiver faltando, este é gerado através da reflexão e registrado no gerenciador.
     * Se houver algum erro na reflexão e na geração do ObjectReader, uma exceção será gerada.
     *
     * @param objectClass Classe representada do objeto. Não pode ser nula.
     * @return ObjectReader subclasse de {@link ObjectReader}.
     * @throws IllegalArgumentException se o parâmetro objectClass for nulo
     * @throws ObjectReaderNotFoundException se não foi possível localizar o objeto no mapa nem gerá-lo através da reflexão
     * @throws ObjectReaderCannotBeGeneratedException Se houve um erro ao gerar o objecto através da reflexão
     */
    public ObjectReader getObjectReaderSecure(Class<?> objectClass) throws IllegalArgumentException,
                                                                           ObjectReaderNotFoundException,
                                                                           ObjectReaderCannotBeGeneratedException{

        // Readers are generated on first request and then cached. Reflection therefore runs once
        // per class unless a reader was registered for it beforehand.
        ObjectReader objectReader = getObjectReader(objectClass);

        if (objectReader == null) {
            objectReader = generateReflectedObjectReader(objectClass);
            if (objectReader == null) {
                throw new ObjectReaderNotFoundException("Não foi possível localizar e nem gerar um ObjectReader para" +
                                                        " a classe: " + objectClass);
            } else {
                // The key is taken from the reader itself, not from objectClass.
                registerObjectReader(objectReader);
            }
        }

        return objectReader;
    }

    /**
     * Obtém um ObjectReader já registrado para a classe especificada.
     * Se não for possível encontrar, retorna nulo sem gerar a JIT ObjectReader's.
     *
     * @param objectClass Classe representada do objeto. Não pode ser nula.
     * @return ObjectReader subclasse de {@link ObjectReader} ou null.
     * @throws IllegalArgumentException se o parâmetro objectClass for nulo
     */
    public ObjectReader getObjectReader(Class<?> objectClass) throws IllegalArgumentException {
        if (objectClass == null) {
            throw new IllegalArgumentException("Parâmetro objectReader não pode ser nulo");
        }

        synchronized (OBJECT_READER_MAP) {
            return OBJECT_READER_MAP.get(objectClass);
        }
    }

    /**
     * Gera um nome de coluna através do nome do campo de um objeto.
     *
     * Cada letra maiúscula é convertida para minúscula e precedida por '_'; um dígito que
     * segue um caractere não numérico também é precedido por '_'.
     * Por exemplo, "campoNome" gera "campo_nome" e "campo1" gera "campo_1". Campos com
     * letras maiúsculas seguidas, como "campoID", geram "campo_i_d".
     *
     * @param currentFieldName nome do campo de um objeto em java
     * @return nome da coluna equivalente em banco de dados.
     */
    protected static String generateName(String currentFieldName) {
        // "Nome" gives "_nome", because a leading capital also gets '_'. "campo12" gives
        // "campo_12", because only the first digit of a run is preceded by '_'. The extra 6 is
        // only the initial capacity, and the builder grows as needed.
        StringBuilder columnName = new StringBuilder(currentFieldName.length() + 6);
        for (int i = 0; i < currentFieldName.length(); i++) {
            char currentChar = currentFieldName.charAt(i);

            if (Character.isUpperCase(currentChar)) {
                columnName.append('_');
                currentChar = Character.toLowerCase(currentChar);
            } else if (Character.isDigit(currentChar) && i != 0 && (!Character.isDigit(currentFieldName.charAt(i - 1)))) {
                columnName.append('_');
            }
            columnName.append(currentChar);
        }
        return columnName.toString();
    }


    /**
     * Constrói um {@link DefaultObjectReader} através da reflexão para a classe passada como parâmetro.
     *
     * @param objectClass classe na qual o objectReader irá ser gerado através da reflexão. Não pode ser nula.
     * @return ObjectReader gerado através da reflexão
     * @throws IllegalArgumentException se o parâmetro objectClass for nulo
     * @throws ObjectReaderCannotBeGeneratedException Se houve um erro ao gerar o objecto através da reflexão.
     */
    protected ObjectReader generateReflectedObjectReader(Class<?> objectClass) throws IllegalArgumentException,
                                                                                      ObjectReaderCannotBeGeneratedException{
        if (objectClass == null) {
            throw new IllegalArgumentException("Parâmetro objectReader não pode ser nulo");
        }

        try {
            // Only fields declared in objectClass itself are mapped; inherited fields are not.
            Field[] fields = objectClass.getDeclaredFields();
            List<TypedField> typedFieldList = new ArrayList<TypedField>(fields.length);

            for (Field field : fields) {
                // Final and static fields are never mapped.
                if (!Modifier.isFinal(field.getModifiers()) && (!Modifier.isStatic(field.getModifiers()))) {
                    boolean ignored = false;
                    String fieldName;

                    if (field.isAnnotationPresent(Column.class)) {
                        Column column = field.getAnnotation(Column.class);
                        // The @Column name is used verbatim, without generateName. With ignore
                        // set, the field is left out entirely.
                        fieldName = column.value();
                        ignored = column.ignore();
                    } else {
                        fieldName = generateName(field.getName());
                    }

                    if (!ignored) {
                        // Each field's Type is resolved here, once at generation, not on every row
                        // read.
                        typedFieldList.add(new TypedField(field, fieldName,
                                                          context.getTypeManager().getTypeSecure(field.getType())));
                    }

                }
            }

            return new DefaultObjectReader(typedFieldList.toArray(new TypedField[typedFieldList.size()]), objectClass);
        } catch (Throwable t) {
            // Any failure, including one from type resolution, is wrapped in
            // ObjectReaderCannotBeGeneratedException. The null check above sits outside the try
            // and is thrown as is.
            throw new ObjectReaderCannotBeGeneratedException("Não foi possível gerar um ObjectReader através da " +
                                                             "reflexão para a classe: " + objectClass, t);
        }
    }


    /**
     * Registra um dado ObjectReader no gerenciador
     *
     * @param objectReader ObjectReader a ser registerado. Não pode ser nula.
     * @throws IllegalArgumentException se o parâmetro objectReader for nulo
     */
    public void registerObjectReader(ObjectReader objectReader) throws IllegalArgumentException {
        if (objectReader == null) {
            throw new IllegalArgumentException("Parâmetro objectReader não pode ser nulo");
        }

        synchronized (OBJECT_READER_MAP) {
            OBJECT_READER_MAP.put(objectReader.getObjectClass(), objectReader);
        }
    }



}
