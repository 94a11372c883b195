/*
 * Calls VertxRecorder.configureVertx with the Supplier under proxykey59, two new empty HashMaps,
 * NORMAL launch mode and the shutdown context. It then stores the result of forceStart under
 * proxykey99.
 */
package io.quarkus.deployment.steps;

public class VertxProcessor$build609260703 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new java.lang.Object[5]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        results[1] = new java.util.HashMap();
        results[2] = ((java.util.HashMap)results[1]);
        results[3] = new java.util.HashMap();
        results[4] = ((java.util.HashMap)results[3]);
        results[0] = new io.quarkus.vertx.runtime.VertxRecorder();

        ((io.quarkus.vertx.runtime.VertxRecorder)results[0]).configureVertx((java.util.function.Supplier)context.getValue("proxykey59"), ((java.util.Map)results[2]), 
        io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), 
        (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), 
        ((java.util.Map)results[4]));
        // forceStart runs after configureVertx and receives the same proxykey59 Supplier; its
        // return value is the only thing this task puts on the context.
        context.putValue("proxykey99", ((io.quarkus.vertx.runtime.VertxRecorder)results[0]).forceStart((java.util.function.Supplier)context.getValue("proxykey59")));
    }

}
