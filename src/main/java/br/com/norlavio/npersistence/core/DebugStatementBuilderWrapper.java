/*
 * Decorates another StatementBuilder. Each value passed to setParameters is logged at debug level
 * before the call is forwarded to the wrapped builder. build, setParameter and
 * registerOutputParameter go straight to the wrapped builder without logging.
 */
package br.com.norlavio.npersistence.core;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Logs the parameters passed to the wrapped statement builder
 * </p>
 */
public class DebugStatementBuilderWrapper<T extends PreparedStatement> implements StatementBuilder<T> {

    private static final Logger logger = LoggerFactory.getLogger(DebugStatementBuilderWrapper.class);
    private final StatementBuilder<T> raw;

    public DebugStatementBuilderWrapper(StatementBuilder<T> raw) {
        this.raw = raw;
    }

    @Override
    public T build() {
        return raw.build();
    }

    @Override
    public StatementBuilder registerOutputParameter(Class<?> outputClass) throws IllegalArgumentException, TypeNotFoundException, SQLException {
        raw.registerOutputParameter(outputClass);
        return this;
    }

    @Override
    public StatementBuilder setParameter(Object value) throws SQLException {
        return raw.setParameter(value);
    }

    @Override
    public StatementBuilder setParameters(Object... values) throws SQLException {
        // The counter is local, so numbering restarts at 1 on every call, and a nested array is
        // logged as one entry rather than by the positions it binds.
        int paramIndex = 0;
        for (Object paramValue : values) {
            logger.debug("Param {}: {}", ++paramIndex, paramValue);
        }

        return raw.setParameters(values);
    }
}
