package br.com.norlavio.npersistence.core;

import java.lang.reflect.Field;

/**
 * Pairs a reflected field with the column label and Type used to fill it.
 */
public final class TypedField {
    private final Field field;
    /**
     * Column label passed to Type.getValue, which need not match the Java field's own name.
     */
    private final String fieldName;
    private final Type type;

    public TypedField(Field field, String fieldName, Type type) throws IllegalArgumentException {
        if (field == null) {
            throw new IllegalArgumentException("Parâmetro field não pode ser nulo");
        }

        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Parâmetro fieldName não pode ser nulo nem vazio");
        }

        if (type == null) {
            throw new IllegalArgumentException("Parâmetro type não pode ser nulo");
        }

        this.field = field;
        this.fieldName = fieldName;
        this.type = type;

        // Made accessible once here, so private fields can be written on every row.
        makeAccessible(this.field);
    }

    /**
     * Nome do campo a ser mapeado.
     * @return Nome do campo
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Tipo correspondente ao campo.
     * @return Type
     */
    public Type getType() {
        return type;
    }

    /**
     * Torna o campo ligado a este ser modificável.
     * @param field
     */
    protected static void makeAccessible(Field field) {
        field.setAccessible(true);
    }

    /**
     * Seta o valor do campo ligado a este ao valor informado.
     * @param instance Instancia onde encontrar o campo.
     * @param value Valor
     * @throws IllegalArgumentException Caso instance seja nulo.
     * @throws IllegalAccessException Caso o campo não possa ser acessado.
     */
    void setValue(Object instance, Object value) throws IllegalArgumentException, IllegalAccessException {
        if (instance == null) {
            throw new IllegalArgumentException("Parâmetro instance não pode ser nulo");
        }

        // Value must match the field's type. A null (SQL NULL) into a primitive field makes
        // Field.set throw IllegalArgumentException.
        field.set(instance, value);
    }
}
