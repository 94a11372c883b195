/*
 * Builds the MongoDB client support supplier and stores it under "proxykey76". Its inputs are four
 * empty lists (codec providers, property codec providers, BSON discriminators and command
 * listeners) and a one-element list of connection pool listeners. That single listener is read
 * from "proxykey55", which the setupMetrics step stores, so that step has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class MongoClientProcessor$build_1296128141 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.build");
        Object[] values = new Object[11];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[1] = new ArrayList();
        values[2] = ((List) values[1]);
        values[3] = new ArrayList();
        values[4] = ((List) values[3]);
        values[5] = new ArrayList();
        values[6] = ((List) values[5]);
        values[7] = new ArrayList();
        values[8] = ((List) values[7]);
        // Capacity 1 matches the single pool listener added below; the other four lists stay
        // empty.
        values[9] = new ArrayList(1);
        values[10] = ((List) values[9]);
        List<Object> poolListeners = (List<Object>) values[10];
        Object poolListener = startupContext.getValue("proxykey55");
        // Only this list receives an element in this step. It is the value read from the context,
        // added as is.
        poolListeners.add(poolListener);
        values[0] = new MongoClientRecorder();
        List codecProviders = (List) values[2];
        List propertyCodecProviders = (List) values[4];
        List bsonDiscriminators = (List) values[6];
        List commandListeners = (List) values[8];
        // values[9] and values[10] are one list, so connectionPoolListenerSuppliers is the list
        // that holds the metrics listener added above.
        List connectionPoolListenerSuppliers = (List) values[10];
        Object tmpObject0 = ((MongoClientRecorder) values[0]).mongoClientSupportSupplier(codecProviders, propertyCodecProviders, bsonDiscriminators, commandListeners, connectionPoolListenerSuppliers, false);
        startupContext.putValue("proxykey76", (tmpObject0));
    }
}
