/*
 * Reuses ByteType's TINYINT readers, reporting primitive byte as the Java class.
 */
package br.com.norlavio.npersistence.types;

public class PrimitiveByteType extends ByteType {

    @Override
    public Class<?> getTypeClass() {
        return byte.class;
    }
}
