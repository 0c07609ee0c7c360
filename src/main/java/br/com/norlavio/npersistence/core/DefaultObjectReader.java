/*
 * Maps the current result-set row onto a new instance of objectClass by reading each TypedField's
 * column through its Type and storing the value in that field.
 */
package br.com.norlavio.npersistence.core;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * Provides a default implementation of {@link br.com.norlavio.npersistence.core.ObjectReader}
 * interface
 * </p>
 */
public final class DefaultObjectReader implements ObjectReader {

    private final TypedField[] typedFields;
    private final Class<?> objectClass;

    public DefaultObjectReader(TypedField[] typedFields, Class<?> objectClass) {
        this.typedFields = typedFields;
        this.objectClass = objectClass;
    }

    @Override
    public Class<?> getObjectClass() {
        return objectClass;
    }

    @Override
    public Object read(ResultSet resultSet) throws SQLException, InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor; otherwise InstantiationException or
        // IllegalAccessException propagates to the caller.
        final Object newInstance = objectClass.newInstance();

        for (TypedField typedField : typedFields) {
            // The column is looked up by the TypedField's fieldName, so that name must match a
            // column label in the query.
            typedField.setValue(newInstance, typedField.getType().getValue(resultSet, typedField.getFieldName()));
        }

        return newInstance;
    }
}
