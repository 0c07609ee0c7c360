/*
 * Reuses IntegerType's INTEGER readers, reporting primitive int as the Java class.
 */
package br.com.norlavio.npersistence.types;

public class PrimitiveIntegerType extends IntegerType {

    @Override
    public Class<?> getTypeClass() {
        return int.class;
    }
}
