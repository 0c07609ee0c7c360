/*
 * Checks that QueryManager collects named SQL from addQuery, from an XML stream and from a
 * classpath resource. Loading must fail with QueryLoadingException for a missing resource and for
 * an entry with no text. xml wraps the given entries in the properties XML document format of
 * java.util.Properties.
 */
package br.com.norlavio.npersistence;

import br.com.norlavio.npersistence.core.QueryLoadingException;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class QueryManagerTest {

    /**
     * JUnit builds a new instance per test, so each test gets a newly created manager.
     */
    private final QueryManager queryManager =
        PersistenceContext.createPersistenceContext("queryManagerTest").getQueryManager();

    private static ByteArrayInputStream xml(String entries) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
            + "<properties>" + entries + "</properties>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void queriesAreAddedByHandAndLoadedFromXml() {
        queryManager.addQuery("person.delete", "DELETE FROM person WHERE id = ?");
        queryManager.loadFromXML(xml("<entry key=\"person.insert\">INSERT INTO person (name) VALUES (?)</entry>"));
        // test-queries.xml is a test resource that must define person.count.
        queryManager.loadFromXMLResource("test-queries.xml");

        // All three sources feed one manager, and a later load must not drop queries added
        // earlier.
        assertEquals("DELETE FROM person WHERE id = ?", queryManager.getQueryByName("person.delete"));
        assertEquals("INSERT INTO person (name) VALUES (?)", queryManager.getQueryByName("person.insert"));
        assertEquals("SELECT COUNT(*) FROM person", queryManager.getQueryByName("person.count"));
    }

    @Test
    public void missingResourceAndEmptyEntryFailToLoad() {
        try {
            queryManager.loadFromXMLResource("no-such-queries.xml");
            fail("a missing resource was loaded");
        } catch (QueryLoadingException expected) {
        }
        try {
            // An entry with no text is refused instead of being stored as an empty query.
            queryManager.loadFromXML(xml("<entry key=\"person.empty\"></entry>"));
            fail("an empty query was loaded");
        } catch (QueryLoadingException expected) {
        }
    }
}
