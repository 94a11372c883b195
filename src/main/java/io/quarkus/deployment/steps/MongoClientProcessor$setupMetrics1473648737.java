/*
 * Creates a metrics connection pool listener through createMPMetricsConnectionPoolListener and
 * stores it under "proxykey55". MongoClientProcessor.build reads that key into its pool listener
 * list, so this step must run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MongoClientProcessor$setupMetrics1473648737 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.setupMetrics");
        Object[] values = new Object[1];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[0] = new MongoClientRecorder();
        Object tmpObject0 = ((MongoClientRecorder) values[0]).createMPMetricsConnectionPoolListener();
        startupContext.putValue("proxykey55", (tmpObject0));
    }
}
