package br.com.norlavio.npersistence.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação responsável por informar o framework de persistência o nome da coluna
 * correspondente a uma tabela.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {

    /**
     * Nome da coluna a ser utilizado para realizar o modelo de/para.
     */
    String value();

    /**
     * Determina se esta coluna deve ser ignorada ou não pelo framework de
     * persistência
     */
    boolean ignore() default false;
}
