package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.types.BooleanType;
import br.com.norlavio.npersistence.types.ByteType;
import br.com.norlavio.npersistence.types.DateType;
import br.com.norlavio.npersistence.types.IntegerType;
import br.com.norlavio.npersistence.types.LongType;
import br.com.norlavio.npersistence.types.PrimitiveByteType;
import br.com.norlavio.npersistence.types.PrimitiveIntegerType;
import br.com.norlavio.npersistence.types.PrimitiveLongType;
import br.com.norlavio.npersistence.types.PrimitiveShortType;
import br.com.norlavio.npersistence.types.ShortType;
import br.com.norlavio.npersistence.types.StringType;
import br.com.norlavio.npersistence.types.TimeType;
import br.com.norlavio.npersistence.types.TimestampType;

/**
 * Classe responsável pelo:
 * <ul>
 *  <li>Controle de versão
 *  <li>Registro dos tipos padrões
 * </ul>
 */
public final class Persistence {
    /**
     * Construtor padrão
     * Utilizado somente para evitar as instanciações desta classe
     */
    private Persistence() {
        // Throwing here keeps the class from being instantiated, even through reflection on the
        // private constructor.
        throw new AssertionError();
    }

    /**
     * Retorna o número de versão da biblioteca de persistência
     * @return número de versão da biblioteca de persistência
     */
    public static String getVersion() {
        return "0.2A build 7";
    }


    /**
     * Registra os tipos padrões do npersistence em um objeto de {@link TypeManager}.
     *
     * @param typeManager gerenciador de tipo na qual os default types serão registrados. Não pode ser nulo.
     */
    static void registerDefaultTypes(TypeManager typeManager) {
        // Wrapper and primitive forms are registered separately, because Integer.class and
        // int.class are distinct classes. The same holds for Byte, Short and Long. Boolean, Date,
        // String, Time and Timestamp are registered only once.
        typeManager.registerType(new ByteType());
        typeManager.registerType(new BooleanType());
        typeManager.registerType(new ShortType());
        typeManager.registerType(new DateType());
        typeManager.registerType(new IntegerType());
        typeManager.registerType(new LongType());
        typeManager.registerType(new StringType());
        typeManager.registerType(new TimeType());
        typeManager.registerType(new TimestampType());
        typeManager.registerType(new PrimitiveByteType());
        typeManager.registerType(new PrimitiveShortType());
        typeManager.registerType(new PrimitiveIntegerType());
        typeManager.registerType(new PrimitiveLongType());
    }
}
