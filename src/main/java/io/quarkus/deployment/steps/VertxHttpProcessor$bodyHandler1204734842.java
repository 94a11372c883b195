/*
 * Calls createBodyHandler on a new VertxHttpRecorder with the HttpConfiguration_2 settings and
 * puts the result on the StartupContext under proxykey50, where later startup tasks can read it.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$bodyHandler1204734842 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        // The array gets one slot for the recorder and one for the configuration.
        deploy_0(context, new java.lang.Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        results[1] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();

        context.putValue("proxykey50", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).createBodyHandler(((io.quarkus.vertx.http.runtime.HttpConfiguration)results[1])));
    }

}
