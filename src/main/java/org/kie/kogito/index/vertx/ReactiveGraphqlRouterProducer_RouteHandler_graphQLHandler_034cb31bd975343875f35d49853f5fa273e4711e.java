/*
 * Looks up the ReactiveGraphqlRouterProducer singleton in the running ArC container for every
 * request and forwards the routing context to its HTTP GraphQL handler.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

/**
 * The route handler that ReactiveRoutesProcessor.addAdditionalRoutes creates by name: it calls
 * ReactiveGraphqlRouterProducer.graphQLHandler.
 */
public class ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e extends RouteHandler
{
    @Override
    public void invoke(RoutingContext context)
    {
        Arc.container().instance(ReactiveGraphqlRouterProducer.class).get().graphQLHandler(context);
    }
}
