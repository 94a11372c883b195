/*
 * Registers the health and metrics endpoints. It creates a router from the Supplier under
 * proxykey59 and stores it as proxykey134. It then attaches six health paths and two metrics paths
 * to that router, each with a BLOCKING handler. In between, two NORMAL routes are added to the
 * router under proxykey66; their path functions and handlers are read from the context. Because
 * proxykey66 must already be set, the preinitializeRouter task has to run first. The
 * finalizeRouter task later passes the proxykey134 router, with proxykey66 and "/q/", to
 * mountFrameworkRouter.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$initializeRouter1092737031 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // Slot 0 holds the recorder. Each health route takes four slots (route, route alias,
        // handler, handler alias), which fills slots 1 to 24. Each metrics route takes two, in
        // slots 25 to 28.
        deploy_0(context, new java.lang.Object[29]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // This one recorder instance serves every addRoute call in the task.
        results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();

        // The router is stored before any addRoute call because every health and metrics route
        // below fetches it back from proxykey134 instead of from a local slot.
        context.putValue("proxykey134", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).initializeRouter((java.util.function.Supplier)context.getValue("proxykey59")));
        // Each health endpoint follows the same steps: a BasicRoute with a fixed path, a new
        // handler instance, and addRoute with HandlerType BLOCKING. Only the path and the handler
        // class change, so /health/live, for example, gets SmallRyeLivenessHandler.
        results[1] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[1]).setPath("/health");
        // The alias slot is the one passed to addRoute, and it refers to the same BasicRoute as
        // slot 1.
        results[2] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[1]);
        results[3] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
        results[4] = ((io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler)results[3]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[2]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler)results[4]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        results[5] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[5]).setPath("/health/live");
        results[6] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[5]);
        results[7] = new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();
        results[8] = ((io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler)results[7]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[6]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler)results[8]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        // The readiness route uses slots 9 to 12 and SmallRyeReadinessHandler.
        results[9] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[9]).setPath("/health/ready");
        results[10] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[9]);
        results[11] = new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();
        results[12] = ((io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler)results[11]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[10]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler)results[12]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        // The group route uses slots 13 to 16 and SmallRyeHealthGroupHandler, and like the others
        // it reads the router again from proxykey134.
        results[13] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[13]).setPath("/health/group");
        results[14] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[13]);
        results[15] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();
        results[16] = ((io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler)results[15]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[14]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler)results[16]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        results[17] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[17]).setPath("/health/well");
        results[18] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[17]);
        results[19] = new io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler();
        results[20] = ((io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler)results[19]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[18]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler)results[20]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        // /health/started is the last health route; its SmallRyeStartupHandler sits in slots 23
        // and 24.
        results[21] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[21]).setPath("/health/started");
        results[22] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[21]);
        results[23] = new io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler();
        results[24] = ((io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler)results[23]);
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[22]), 
        ((io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler)results[24]), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));

        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey66"), 
        (java.util.function.Function)context.getValue("proxykey120"), 
        (io.vertx.core.Handler)context.getValue("proxykey118"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));

        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey66"), 
        (java.util.function.Function)context.getValue("proxykey122"), 
        (io.vertx.core.Handler)context.getValue("proxykey121"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
        results[25] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[25]).setPath("/metrics/*");
        results[26] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[25]);

        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[26]), 
        (io.vertx.core.Handler)context.getValue("proxykey131"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
        // The bare /metrics path gets its own route, with the handler under proxykey132, also
        // BLOCKING and on the same proxykey134 router.
        results[27] = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[27]).setPath("/metrics");
        results[28] = ((io.quarkus.vertx.http.runtime.BasicRoute)results[27]);

        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).addRoute(
        (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey134"), 
        ((io.quarkus.vertx.http.runtime.BasicRoute)results[28]), 
        (io.vertx.core.Handler)context.getValue("proxykey132"), io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
    }

}
