package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the shutdown recorder a two-element listener list together with the shutdown config.
 */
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
        // Sized for exactly the two listeners added below. Slots 3 and 4 refer to the same list.
        values[3] = new ArrayList(2);
        values[1] = new ShutdownReadinessListener();
        values[2] = ((ShutdownReadinessListener) values[1]);
        List<Object> list0 = (List<Object>) values[3];
        ShutdownReadinessListener listener1 = (ShutdownReadinessListener) values[2];
        list0.add(listener1);
        Object o = startupContext.getValue("proxykey136");
        list0.add(o);
        values[4] = list0;
        values[5] = Config.ShutdownConfig;
        values[0] = new ShutdownRecorder();
        List list2 = (List) values[4];
        ShutdownConfig shutdownConfig3 = (ShutdownConfig) values[5];
        ((ShutdownRecorder) values[0]).setListeners(list2, shutdownConfig3);
    }
}
