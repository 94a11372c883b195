/*
 * Sets run-time properties as system properties, builds the generated configuration with
 * Config.createRunTimeConfig after them, then reads the static roots to check where each kind of
 * setting lands.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runtime.generated.Config;

import org.junit.jupiter.api.Test;

class ConfigTest
{
    @Test
    void rootsHoldTheSettings()
    {
        System.setProperty("quarkus.mongodb.connection-string", "mongodb://mongo.test:27000");
        System.setProperty("quarkus.oidc.auth-server-url", "http://provider.test/default");
        System.setProperty("quarkus.oidc.tenant-b.auth-server-url", "http://provider.test/b");
        // The quoted segment keeps the dot inside one key, so the category map holds app.dotted
        // rather than splitting it into app and dotted.
        System.setProperty("quarkus.log.category.\"app.dotted\".level", "TRACE");
        Config.createRunTimeConfig();
        // @ConfigRoot(name) and a PARENT group
        assertEquals("mongodb://mongo.test:27000", Config.MongodbConfig.defaultMongoClientConfig.connectionString.get());
        // an item inherited from a superclass, and a named group in a PARENT map
        assertEquals("http://provider.test/default", Config.OidcConfig.defaultTenant.authServerUrl.get());
        assertEquals("http://provider.test/b", Config.OidcConfig.namedTenants.get("tenant-b").authServerUrl.get());
        // Only tenant-b was given by a named key, so the default tenant is not counted among the
        // named tenants.
        assertEquals(1, Config.OidcConfig.namedTenants.size());
        // a quoted map key; no build-time category without a build-time item
        assertEquals(java.util.Set.of("app.dotted"), Config.LogConfig.categories.keySet());
        assertEquals(0, Config.LogBuildTimeConfig.categories.size());
        // the host from HttpHostConfigSource, the default of an Optional item and a hyphenated enum
        assertEquals("0.0.0.0", Config.HttpConfiguration_2.host);
        // No body limit is set, so the default of 10240 * 1024 = 10485760 bytes is expected.
        assertEquals(10240 * 1024, Config.HttpConfiguration_2.limits.maxBodySize.get().asLongValue());
        assertEquals("ENABLED", Config.HttpConfiguration_2.insecureRequests.name());
    }
}
