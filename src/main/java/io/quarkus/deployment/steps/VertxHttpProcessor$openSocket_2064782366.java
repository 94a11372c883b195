/*
 * Calls VertxHttpRecorder.startServer with the Supplier under proxykey59, the shutdown context,
 * the build-time and runtime HTTP configuration, NORMAL launch mode and a one-entry list holding
 * "graphql-ws". Any throwable from the call is rethrown unchanged through rethrow$, so checked
 * exceptions can leave deploy_0 even though it declares none.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$openSocket_2064782366 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, new java.lang.Object[5]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        try {
            results[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
            results[2] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
            // Capacity 1 fits the single entry; slot 4 aliases the same list and is the slot
            // passed on.
            results[3] = new java.util.ArrayList(1);
            ((java.util.List)results[3]).add("graphql-ws");
            results[4] = ((java.util.List)results[3]);
            results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();

            ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)results[0]).startServer((java.util.function.Supplier)context.getValue("proxykey59"), (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), 
            (io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)results[1], 
            (io.quarkus.vertx.http.runtime.HttpConfiguration)results[2], 
            io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), 
            false, true, 
            (java.util.function.Supplier)context.getValue("proxykey38"), 
            ((java.util.List)results[4]), false);
        } catch (java.lang.Throwable undeclared$) {
            // rethrow$ never returns normally; the outer throw only lets the compiler treat this
            // branch as ending.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
        // T is erased at runtime, so this unchecked cast cannot fail and the original throwable
        // object is thrown.
        throw (T) thrown;
    }

}
