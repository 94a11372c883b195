/*
 * Generates the ArC bean classes from fixed lists of classes instead of scanning the application.
 * main reads the class files of CLASSES and SINGLETONS into a Jandex index, wraps that index as a
 * bean archive and runs BeanProcessor over it. An annotation transformer gives the SINGLETONS
 * classes a scope, and a registrar declares the SYNTHETIC beans. ApplicationImpl.SyntheticBean
 * later creates the instances of those beans from the supplier map that ApplicationImpl fills at
 * start. The keys in SYNTHETIC must match the ones ApplicationImpl puts into that map.
 */
package io.quarkus.runner;

import io.quarkus.arc.processor.AnnotationsTransformer;
import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.ResourceOutput;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.inject.Singleton;

import org.jboss.jandex.DotName;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.Indexer;

/**
 * Build time only (exec-maven-plugin, process-classes): the Quarkus build is not used, so this
 * generates the ArC beans that the start and Quarkus' own handlers look up into the classes
 * folder given as the one argument.
 */
public class BeanGenerator
{
    // Bean classes, and every qualifier and binding annotation that they use.
    static final String[] CLASSES = {
            "org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.smallrye.config.inject.ConfigProducer",
            "org.eclipse.microprofile.config.inject.ConfigProperty",
            "io.smallrye.health.SmallRyeHealthReporter",
            "io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory",
            "io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck",
            "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry",
            "io.smallrye.health.registry.StartupHealthRegistry",
            "io.smallrye.health.registry.WellnessHealthRegistry",
            "org.eclipse.microprofile.health.Liveness",
            "org.eclipse.microprofile.health.Readiness",
            "org.eclipse.microprofile.health.Startup",
            "io.smallrye.health.api.Wellness",
            "io.smallrye.metrics.MetricsRequestHandler",
            "io.smallrye.metrics.MetricRegistries",
            "io.quarkus.mongodb.runtime.MongoClients",
            "io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.oidc.runtime.OidcIdentityProvider",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver",
            "io.quarkus.jackson.runtime.ObjectMapperProducer",
    };

    // Bean classes with an @Inject constructor and no scope: they are made singletons.
    static final String[] SINGLETONS = {
            "io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter",
            "io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader",
    };

    // Synthetic singletons: the type, and the key of ArcRecorder.supplierMap that holds the instance.
    static final String[][] SYNTHETIC = {
            { "io.vertx.core.Vertx", "proxykey99" },
            { "io.quarkus.mongodb.runtime.MongoClientSupport", "proxykey76" },
            { "com.mongodb.client.MongoClient", "proxykey95" },
            { "io.quarkus.oidc.runtime.TenantConfigBean", "proxykey70" },
            { "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", "proxykey72" },
            { "io.quarkus.mongodb.runtime.MongodbConfig", "MongodbConfig" },
            { "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "JacksonBuildTimeConfig" },
    };

    /**
     * Needs exactly the output folder as args[0]; with no argument, reading args[0] throws
     * ArrayIndexOutOfBoundsException. An IOException while reading any class file stops the
     * generation.
     */
    public static void main(String[] args) throws IOException
    {
        File output = new File(args[0]);
        // Every listed class is read as a resource through this loader, so each one must be on its
        // class path.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Indexer indexer = new Indexer();
        // Both lists are indexed, because the transformer can only change classes that are in the
        // index.
        for (String name : Stream.concat(Stream.of(CLASSES), Stream.of(SINGLETONS)).toList()) {
            // Turns the binary name into its class-file path: io.smallrye.metrics.MetricRegistries
            // becomes io/smallrye/metrics/MetricRegistries.class. The stream is closed after every
            // class.
            try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                indexer.index(in);
            }
        }
        // Wraps the finished Jandex index as ArC's bean archive index, built with the same class
        // loader.
        IndexView index = BeanArchives.buildBeanArchiveIndex(loader, new ConcurrentHashMap<>(), indexer.complete());
        // One index serves as both the bean archive and the application index. Java classes are
        // written under the output folder by package, and the other resources go to its
        // META-INF/services folder.
        BeanProcessor.builder()
                .setBeanArchiveIndex(index)
                .setApplicationIndex(index)
                .setOutput(resource -> resource.writeTo(resource.getType() == ResourceOutput.Resource.Type.JAVA_CLASS
                        ? output : new File(output, "META-INF/services")))
                .addAnnotationTransformer(new AnnotationsTransformer()
                {
                    @Override
                    public void transform(TransformationContext context)
                    {
                        // Matches the full class name against SINGLETONS and adds @Singleton only
                        // to those classes. Every other class and every member passes through
                        // unchanged.
                        if (context.isClass() && List.of(SINGLETONS).contains(context.getTarget().asClass().name().toString())) {
                            context.transform().add(Singleton.class).done();
                        }
                    }
                })
                .addBeanRegistrar(new BeanRegistrar()
                {
                    @Override
                    public void register(RegistrationContext context)
                    {
                        // Registers one synthetic bean per SYNTHETIC row: bean[0] is both the
                        // configured type and the exposed type, and bean[1] becomes the "key"
                        // parameter.
                        for (String[] bean : SYNTHETIC) {
                            BeanConfigurator<Object> configurator = context.configure(DotName.createSimple(bean[0]));
                            // unremovable keeps the bean even when no indexed injection point uses
                            // it. The creator is ApplicationImpl.SyntheticBean, which reads "key"
                            // to pick its supplier.
                            configurator.addType(DotName.createSimple(bean[0])).scope(Singleton.class).unremovable()
                                    .creator(ApplicationImpl.SyntheticBean.class).param("key", bean[1]).done();
                        }
                    }
                })
                .build()
                .process();
    }
}
