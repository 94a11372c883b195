/*
 * Starts the application by running the start-up tasks in a fixed order against one shared
 * StartupContext, and fills in between them, by hand, the context values that the tasks read but
 * none of them writes. Tasks and the inline steps pass data to each other only through context
 * keys. Each group must therefore run after the values it reads are put and before anything reads
 * what it writes. Config comes first because every later step reads its static roots. Any failure
 * is rethrown with the name of the step that was current, and doStop closes the same context.
 */
package io.quarkus.runner;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.BlockingOperationControl;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.IOThreadDetector;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

/**
 * The application that Quarkus.run loads by name: builds the config, runs the 17 start-up tasks
 * with the values that none of them writes, and closes their context on stop.
 */
public class ApplicationImpl extends Application
{
    /**
     * Null until doStart runs. ApplicationTest reads it directly to check the keys that the tasks
     * wrote.
     */
    StartupContext context;

    public ApplicationImpl()
    {
        super(false);
    }

    @Override
    protected void doStart(String[] args)
    {
        // Marks the moment that printStartupTime at the end measures the start-up time from.
        Timing.staticInitStarted(false);
        // Must come before any task or recorder, because they read the static roots of Config,
        // which stay null until this call fills them.
        Config.createRunTimeConfig();
        context = new StartupContext();
        context.setCommandLineArguments(args);
        // The ShutdownContext is kept in the StartupContext under its class name, and this one
        // object is passed on to the container, the executor and Vert.x below.
        ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
        try {
            run(new MongoClientProcessor$setupMetrics1473648737(), new MongoClientProcessor$build_1296128141());

            // The synthetic beans take their instances from the values that the tasks write.
            ArcRecorder arc = new ArcRecorder();
            Map<String, Supplier<?>> beans = new HashMap<>();
            for (String key : List.of("proxykey70", "proxykey72", "proxykey76", "proxykey95")) {
                // The lambda looks the key up only when a bean is created, so the value may still
                // be missing here but must be present before that bean is first used.
                beans.put(key, () -> ((Supplier<?>) context.getValue(key)).get());
            }
            // proxykey99 holds a RuntimeValue rather than a Supplier, so it is unwrapped with
            // getValue. A wrong cast would fail only at first creation of the bean.
            beans.put("proxykey99", () -> ((RuntimeValue<?>) context.getValue("proxykey99")).getValue());
            // The config roots are read at call time, so the bean gets the object that
            // createRunTimeConfig filled.
            beans.put("MongodbConfig", () -> Config.MongodbConfig);
            beans.put("JacksonBuildTimeConfig", () -> Config.JacksonBuildTimeConfig);
            // Fills ArcRecorder.supplierMap, which SyntheticBean.create reads, so this must happen
            // before the container can create any synthetic bean. Its keys must match the second
            // column of BeanGenerator.SYNTHETIC.
            arc.initStaticSupplierBeans(beans);
            ArcContainer container = arc.getContainer(shutdown);
            // Later tasks find the bean container under proxykey126.
            context.putValue("proxykey126", arc.initBeanContainer(container, List.of()));

            run(new SecurityProcessor$gatherSecurityChecks_364299317(),
                    new JaxrsClientReactiveProcessor$setupClientProxies_1043015507());

            // Base and vendor metrics are registered before the handler is made, so the handler
            // can report them from the first request.
            SmallRyeMetricsRecorder metrics = new SmallRyeMetricsRecorder();
            metrics.registerBaseMetrics();
            metrics.registerVendorMetrics();
            // Both keys receive a handler for the same /q/metrics path.
            context.putValue("proxykey131", metrics.handler("/q/metrics"));
            context.putValue("proxykey132", metrics.handler("/q/metrics"));
            context.putValue("proxykey40", new RuntimeValue<>(Optional.empty()));
            run(new LoggingResourceProcessor$setupLoggingRuntimeInit_133753238());

            // Blocking handlers run on the executor's threads, which must be Vert.x threads.
            VertxCoreRecorder vertx = new VertxCoreRecorder();
            // The executor's threads come from the Vert.x thread factory, and the executor is shut
            // down through the shared ShutdownContext.
            ExecutorService executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig,
                    LaunchMode.NORMAL, vertx.createThreadFactory(LaunchMode.NORMAL), vertx.executionContextHandler());
            context.putValue("proxykey53", executor);
            // The same pool is published under proxykey53 and handed to ArC, so tasks and beans
            // share it.
            arc.initExecutor(executor);
            // Takes the executor built above, so it must come after setupRunTime.
            context.putValue("proxykey59", vertx.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL, shutdown,
                    List.of(), executor));
            context.putValue("proxykey38", vertx.calculateEventLoopThreads(Config.VertxConfiguration));
            // Lets BlockingOperationControl recognise Vert.x I/O threads through the detector from
            // the same recorder.
            BlockingOperationControl.setIoThreadDetector(new IOThreadDetector[] { vertx.detector() });

            run(new VertxProcessor$build609260703(), new VertxHttpProcessor$bodyHandler1204734842(),
                    new VertxHttpProcessor$cors_1956812358(), new VertxHttpProcessor$preinitializeRouter_1141331088(),
                    new OidcBuildStep$setup_635434700(), new OidcBuildStep$addDefaultCacheBean1770137752(),
                    new ReactiveRoutesProcessor$addAdditionalRoutes1263278936(),
                    new VertxHttpProcessor$initializeRouter1092737031());

            HttpSecurityRecorder security = new HttpSecurityRecorder();
            context.putValue("proxykey22", security.authenticationMechanismHandler(true));
            context.putValue("proxykey23", security.permissionCheckHandler());
            // No static resources: finalizeRouter installs no default route for a null one.
            context.putValue("proxykey128", null);
            // finalizeRouter runs after the two security handlers and the null proxykey128 have
            // been put just above.
            run(new VertxHttpProcessor$finalizeRouter748574549(), new ShutdownListenerBuildStep$setupShutdown24485890(),
                    new MongoClientProcessor$generateClientBeans_1756432087());

            // Fires the container's lifecycle events before the socket opens. openSocket is the
            // last task, which is why it is the step named after a successful start.
            arc.handleLifecycleEvents(shutdown, LaunchMode.NORMAL, false);
            run(new VertxHttpProcessor$openSocket_2064782366());
        } catch (Exception e) {
            // Only the tasks' deploy calls set this name, so a failure in an inline recorder step
            // is reported under the task that ran before it.
            throw new IllegalStateException("Failed to start at " + context.getCurrentBuildStepName(), e);
        }
        Timing.printStartupTime(getName(), "1.0", "2.4.2.Final", "", "prod", false, false);
    }

    /**
     * Deploys the tasks in argument order against the shared context. The first exception stops
     * the loop and reaches doStart's catch.
     */
    private void run(StartupTask... tasks)
    {
        for (StartupTask task : tasks) {
            task.deploy(context);
        }
    }

    @Override
    protected void doStop()
    {
        // Precondition: doStart has run, because before that context is null.
        context.close();
    }

    @Override
    public String getName()
    {
        // The name that printStartupTime reports.
        return "service";
    }

    /**
     * Creates a synthetic bean from the supplier that ArcRecorder.supplierMap holds under its "key".
     */
    public static class SyntheticBean implements BeanCreator<Object>
    {
        /**
         * Called by the container for each bean that BeanGenerator registered with this creator.
         * Every bean is a singleton, so this runs once per bean and container. A key missing from
         * the map ends in a NullPointerException.
         */
        @Override
        public Object create(CreationalContext<Object> creationalContext, Map<String, Object> params)
        {
            return ArcRecorder.supplierMap.get((String) params.get("key")).get();
        }
    }
}
