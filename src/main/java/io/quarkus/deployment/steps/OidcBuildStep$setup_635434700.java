/*
 * Runs the OIDC recorder's setup with OidcConfig, TlsConfig and the Supplier read from
 * "proxykey59", then stores the returned value under "proxykey70". It reads the same "proxykey59"
 * input as addDefaultCacheBean but writes to a different key, so the two results do not overwrite
 * each other.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup_635434700 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        Object[] values = new Object[3];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[1] = Config.OidcConfig;
        values[2] = Config.TlsConfig;
        values[0] = new OidcRecorder();
        OidcConfig oidcConfig = (OidcConfig) values[1];
        // The Supplier is read from the context before TlsConfig is cast. Both must be present for
        // the setup call, which receives them in the order config, supplier, TLS.
        Object tmpObject0 = startupContext.getValue("proxykey59");
        TlsConfig tlsConfig = (TlsConfig) values[2];
        Object tmpObject1 = ((OidcRecorder) values[0]).setup(oidcConfig, ((Supplier) tmpObject0), tlsConfig);
        startupContext.putValue("proxykey70", (tmpObject1));
    }
}
