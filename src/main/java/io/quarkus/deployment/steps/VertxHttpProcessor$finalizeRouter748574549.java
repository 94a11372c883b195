/*
 * Finishes the router setup from values the other router tasks stored on the StartupContext. It
 * reads the routers under proxykey66 and proxykey134 and passes both, with "/q/", to
 * mountFrameworkRouter. It then wraps the handlers under proxykey22, proxykey23 and proxykey33 as
 * prioritized filters and hands them, with the configuration objects and a graceful shutdown
 * handler, to VertxHttpRecorder.finalizeRouter. The tasks that store proxykey66, proxykey68,
 * proxykey134 and proxykey33 therefore have to run before this one.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$finalizeRouter748574549 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // The thirteen slots hold the recorder (0), the filters and their aliases (1 to 6), the
        // filter list (7 and 8) and the configuration values (9 to 12).
        deploy_0(context, new java.lang.Object[13]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();

        // The handler is stored before finalizeRouter is called because that call reads it back
        // from proxykey136, cast to GracefulShutdownFilter.
        context.putValue("proxykey136", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).createGracefulShutdownHandler());

        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).mountFrameworkRouter(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey66"),
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"),
        "/q/");
        // Capacity 3 matches the three filters added below, which go in as proxykey22, then
        // proxykey23, then proxykey33.
        results[7] = new java.util.ArrayList(3);
        // Each filter gets its own priority: 200 for the handler under proxykey22, 100 for
        // proxykey23 and 300 for the CORS handler under proxykey33.
        results[1] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[1]).setHandler(
        (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>)context.getValue("proxykey22"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[1]).setPriority(200);
        // The alias slot refers to the same filter object, and the list is filled from slots 2, 4
        // and 6.
        results[2] = ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[1]);
        results[3] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[3]).setHandler(
        (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>)context.getValue("proxykey23"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[3]).setPriority(100);
        results[4] = ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[3]);
        results[5] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[5]).setHandler(
        (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>)context.getValue("proxykey33"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[5]).setPriority(300);
        results[6] = ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[5]);
        results[8] = ((java.util.List)results[7]);
        ((java.util.Collection)results[8]).add(((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[2]));
        ((java.util.Collection)results[8]).add(((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[4]));
        ((java.util.Collection)results[8]).add(((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)results[6]));

        // These configuration objects are static fields of the Config holder, and
        // HttpConfiguration_2 is the same instance that the body handler and CORS tasks use.
        results[9] = io.quarkus.runtime.generated.Config.LiveReloadConfig_2;
        results[10] = java.util.Optional.empty();
        results[11] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[12] = io.quarkus.runtime.generated.Config.ShutdownConfig;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).finalizeRouter((io.quarkus.arc.runtime.BeanContainer)context.getValue("proxykey126"), (java.util.function.Consumer)context.getValue("proxykey128"), 
        (java.util.List)results[8], 
        (java.util.function.Supplier)context.getValue("proxykey59"), 
        (io.quarkus.runtime.LiveReloadConfig)results[9], 
        (java.util.Optional)results[10], 
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey66"), 
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey68"), 
        "/", 
        io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), 
        false, null, 
        (io.quarkus.vertx.http.runtime.HttpConfiguration)results[11], 
        (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter)context.getValue("proxykey136"), 
        (io.quarkus.runtime.shutdown.ShutdownConfig)results[12], 
        (java.util.concurrent.Executor)context.getValue("proxykey53"));
    }

}
