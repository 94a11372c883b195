/*
 * Builds one GraphQL engine when the bean is created and exposes it through two Vert.x handlers,
 * one for HTTP and one for WebSocket, which share that engine. The route handler classes in this
 * package look the bean up and forward each request. The only wired field, Query.collections,
 * lists the collection names of the configured database on every query.
 */
package org.kie.kogito.index.vertx;

import com.mongodb.client.MongoClient;

import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Serves /graphql over HTTP (GET and POST) and over WebSocket (sub-protocol graphql-ws), with the
 * schema in schema.graphqls answered from the configured MongoDB database.
 */
@Singleton
public class ReactiveGraphqlRouterProducer
{
    /**
     * The synthetic MongoClient bean that BeanGenerator registers.
     */
    @Inject
    MongoClient mongoClient;

    /**
     * Injected from quarkus.mongodb.database; creating the bean fails if the property is missing.
     */
    @Inject
    @ConfigProperty(name = "quarkus.mongodb.database")
    String database;

    /**
     * Set only in init, so neither handler method may be called before the container has run it.
     */
    private ApolloWSHandler apolloWSHandler;
    private GraphQLHandler graphQLHandler;

    @PostConstruct
    void init()
    {
        // When schema.graphqls is not on the class path, the stream is null and building the
        // reader fails.
        try (Reader schema = new InputStreamReader(getClass().getResourceAsStream("/schema.graphqls"), StandardCharsets.UTF_8)) {
            // The fetcher runs on each query, so newly created collections appear in later
            // answers. listCollectionNames is a blocking call of the driver.
            RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                    .type("Query", type -> type.dataFetcher("collections",
                            env -> mongoClient.getDatabase(database).listCollectionNames().into(new ArrayList<>())))
                    .build();
            GraphQL graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), wiring)).build();
            apolloWSHandler = ApolloWSHandler.create(graphQL);
            graphQLHandler = GraphQLHandler.create(graphQL);
        } catch (IOException e) {
            // An I/O failure while reading or closing the schema is rethrown unchecked, which
            // fails bean creation.
            throw new UncheckedIOException(e);
        }
    }

    public void apolloWSHandler(RoutingContext context)
    {
        apolloWSHandler.handle(context);
    }

    public void graphQLHandler(RoutingContext context)
    {
        graphQLHandler.handle(context);
    }
}
