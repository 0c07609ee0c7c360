/*
 * Reuses LongType's BIGINT readers, reporting primitive long as the Java class.
 */
package br.com.norlavio.npersistence.types;

public class PrimitiveLongType extends LongType {

    @Override
    public Class<?> getTypeClass() {
        return long.class;
    }
}
