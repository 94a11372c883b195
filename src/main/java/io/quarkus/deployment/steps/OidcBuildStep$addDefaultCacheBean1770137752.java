/*
 * Builds the OIDC token cache from OidcConfig and the Supplier read from "proxykey59", then stores
 * the result under "proxykey72". The Supplier must already be in the context. OidcBuildStep.setup
 * reads the same key, so both steps depend on whichever step stores it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        Object[] values = new Object[2];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[1] = Config.OidcConfig;
        values[0] = new OidcRecorder();
        OidcConfig oidcConfig = (OidcConfig) values[1];
        Object tmpObject0 = startupContext.getValue("proxykey59");
        // The context value is cast to a raw Supplier at the call. A stored value of any other
        // type would fail here with ClassCastException.
        Object tmpObject1 = ((OidcRecorder) values[0]).setupTokenCache(oidcConfig, ((Supplier) tmpObject0));
        startupContext.putValue("proxykey72", (tmpObject1));
    }
}
