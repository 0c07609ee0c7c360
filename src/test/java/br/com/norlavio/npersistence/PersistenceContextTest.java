/*
 * Checks the registry of PersistenceContext. A context can be found again by its exact name. Both
 * create and lookup reject a null or empty name with IllegalArgumentException. Two contexts keep
 * separate query and type managers. Each test uses its own name because contexts are created and
 * found through static methods.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.types.IntegerType;
import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class PersistenceContextTest {

    @Test
    public void createdContextIsFoundByItsNameOnly() {
        PersistenceContext context = PersistenceContext.createPersistenceContext("contextTest");

        assertSame(context, PersistenceContext.getPersistenceContextByName("contextTest"));
        // A name that only extends a known one finds nothing, so lookup needs an exact match.
        assertNull(PersistenceContext.getPersistenceContextByName("contextTest.unknown"));
    }

    @Test
    public void nullOrEmptyNameIsRejected() {
        for (String name : new String[]{null, ""}) {
            try {
                PersistenceContext.createPersistenceContext(name);
                fail("create accepted " + name);
            } catch (IllegalArgumentException expected) {
            }
            try {
                PersistenceContext.getPersistenceContextByName(name);
                fail("get accepted " + name);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void contextsDoNotShareQueriesOrTypes() {
        PersistenceContext first = PersistenceContext.createPersistenceContext("contextTest.first");
        PersistenceContext second = PersistenceContext.createPersistenceContext("contextTest.second");

        first.getQueryManager().addQuery("count", "SELECT COUNT(*) FROM person");
        // An IntegerType that reports StringBuilder as its class is found under StringBuilder,
        // which shows that registration is keyed by getTypeClass.
        first.getTypeManager().registerType(new IntegerType() {
            @Override
            public Class<?> getTypeClass() {
                return StringBuilder.class;
            }
        });

        assertNotNull(first.getTypeManager().getType(StringBuilder.class));
        assertNull(second.getQueryManager().getQueryByName("count"));
        // The type registered on first is not visible through second.
        assertNull(second.getTypeManager().getType(StringBuilder.class));
    }
}
