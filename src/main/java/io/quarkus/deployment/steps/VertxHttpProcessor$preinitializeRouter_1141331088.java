/*
 * Creates a router from the Supplier under proxykey59 and stores it as proxykey66. It then passes
 * that router to createMutinyRouter and stores the result as proxykey68.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$preinitializeRouter_1141331088 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, new java.lang.Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();

        context.putValue("proxykey66", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).initializeRouter((java.util.function.Supplier)context.getValue("proxykey59")));
        // This reads proxykey66 back from the context, so the put above it must come first.
        context.putValue("proxykey68", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).createMutinyRouter((io.quarkus.runtime.RuntimeValue)context.getValue("proxykey66")));
    }

}
