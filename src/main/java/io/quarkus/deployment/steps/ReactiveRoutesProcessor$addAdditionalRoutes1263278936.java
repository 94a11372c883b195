/*
 * Registers two handlers on the "/graphql" path. For each one, the code creates a handler from a
 * class name and stores it. It then builds a RouteMatcher with empty method, produces and consumes
 * arrays and turns that matcher, together with the body handler from "proxykey50", into a route
 * function stored under its own key. The two matchers differ only in their final argument, 1 and
 * 2.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.RouteMatcher;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

public class ReactiveRoutesProcessor$addAdditionalRoutes1263278936 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("ReactiveRoutesProcessor.addAdditionalRoutes");
        Object[] values = new Object[11];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[0] = new VertxWebRecorder();
        VertxWebRecorder vertxWebRecorder = (VertxWebRecorder) values[0];
        Object tmpObject0 = vertxWebRecorder.createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54");
        startupContext.putValue("proxykey118", (tmpObject0));
        // Slot 1 is passed as consumes, and slots 2 and 3 as methods and produces. All three
        // arrays are empty, so the mixed slot order does not change the values passed.
        values[1] = new String[0];
        values[2] = new String[0];
        values[3] = new String[0];
        String[] methods1 = (String[]) values[2];
        String[] produces2 = (String[]) values[3];
        String[] consumes4 = (String[]) values[1];
        // The matcher takes the path, null, the three arrays and 1. The second matcher below
        // repeats this with 2.
        values[4] = new RouteMatcher("/graphql", null, methods1, produces2, consumes4, 1);
        values[5] = ((RouteMatcher) values[4]);
        RouteMatcher routeMatcher1 = (RouteMatcher) values[5];
        // Both route functions read the same body handler from "proxykey50", which must be stored
        // before this step runs.
        Object bodyHandler = startupContext.getValue("proxykey50");
        Object tmpObject1 = vertxWebRecorder.createRouteFunction(routeMatcher1, ((Handler) bodyHandler));
        startupContext.putValue("proxykey120", (tmpObject1));
        // Each handler is stored under its own key (118, 121), next to the route function built
        // after it (120, 122).
        Object tmpObject2 = vertxWebRecorder.createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e");
        startupContext.putValue("proxykey121", (tmpObject2));
        values[6] = new String[0];
        values[7] = new String[0];
        values[8] = new String[0];
        String[] methods6 = (String[]) values[7];
        String[] produces7 = (String[]) values[8];
        String[] consumes9 = (String[]) values[6];
        values[9] = new RouteMatcher("/graphql", null, methods6, produces7, consumes9, 2);
        values[10] = ((RouteMatcher) values[9]);
        RouteMatcher routeMatcher2 = (RouteMatcher) values[10];
        Object tmpObject3 = startupContext.getValue("proxykey50");
        Object tmpObject4 = vertxWebRecorder.createRouteFunction(routeMatcher2, ((Handler) tmpObject3));
        startupContext.putValue("proxykey122", (tmpObject4));
    }
}
