/*
 * Creates the Mongo client supplier for the client named "<default>" from the MongodbConfig held
 * in Config. It stores the result under "proxykey95", where later steps can read it by that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class MongoClientProcessor$generateClientBeans_1756432087 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.generateClientBeans");
        Object[] values = new Object[2];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[1] = Config.MongodbConfig;
        values[0] = new MongoClientRecorder();
        MongodbConfig mongodbConfig = (MongodbConfig) values[1];
        // The client name is passed as a literal, so this step sets up exactly one client
        // supplier.
        Object tmpObject0 = ((MongoClientRecorder) values[0]).mongoClientSupplier("<default>", mongodbConfig);
        startupContext.putValue("proxykey95", (tmpObject0));
    }
}
