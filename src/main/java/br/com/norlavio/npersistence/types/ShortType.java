/*
 * Keeps PrimitiveShortType's SMALLINT readers but reports the boxed Short class.
 */
package br.com.norlavio.npersistence.types;

public class ShortType extends PrimitiveShortType {

    @Override
    public Class<?> getTypeClass() {
        return Short.class;
    }
}
