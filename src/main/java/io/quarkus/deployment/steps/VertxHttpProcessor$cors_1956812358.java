/*
 * Calls corsHandler on a new CORSRecorder with HttpConfiguration_2 and stores the handler under
 * proxykey33, where the finalizeRouter task reads it back and wraps it as a filter with priority
 * 300.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$cors_1956812358 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, new java.lang.Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        results[1] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[0] = new io.quarkus.vertx.http.runtime.cors.CORSRecorder();

        context.putValue("proxykey33", ((io.quarkus.vertx.http.runtime.cors.CORSRecorder)results[0]).corsHandler(((io.quarkus.vertx.http.runtime.HttpConfiguration)results[1])));
    }

}
