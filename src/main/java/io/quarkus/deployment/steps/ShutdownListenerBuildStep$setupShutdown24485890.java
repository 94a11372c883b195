/*
 * Installs the shutdown listeners. A new ShutdownReadinessListener and the handler read from
 * "proxykey136" are put, in that order, into a two-element list. ShutdownRecorder.setListeners
 * receives that list together with ShutdownConfig. The "proxykey136" value must already be stored
 * by an earlier step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        Object[] values = new Object[6];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        // Capacity 2 matches the two listeners added. The readiness listener is added first, so it
        // precedes the handler from the context in the list.
        values[3] = new ArrayList(2);
        values[1] = new ShutdownReadinessListener();
        values[2] = ((ShutdownReadinessListener) values[1]);
        List<Object> listeners = (List<Object>) values[3];
        ShutdownReadinessListener readinessListener = (ShutdownReadinessListener) values[2];
        listeners.add(readinessListener);
        Object gracefulShutdownHandler = startupContext.getValue("proxykey136");
        listeners.add(gracefulShutdownHandler);
        // values[4] is the same list as values[3], so setListeners receives the list just filled.
        values[4] = listeners;
        values[5] = Config.ShutdownConfig;
        values[0] = new ShutdownRecorder();
        List shutdownListeners = (List) values[4];
        ShutdownConfig shutdownConfig = (ShutdownConfig) values[5];
        ((ShutdownRecorder) values[0]).setListeners(shutdownListeners, shutdownConfig);
    }
}
