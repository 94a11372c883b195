/*
 * Initialises runtime logging in the NORMAL launch mode. LoggingSetupRecorder.initializeLogging
 * receives the log config, the build-time log config and the console config from Config, three
 * empty lists for extra handlers, named handlers and formatters, and the banner supplier read from
 * "proxykey40". The banner supplier must already be stored in the context when this step runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_133753238 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] values = new Object[10];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[1] = Config.LogConfig;
        values[2] = Config.LogBuildTimeConfig;
        values[3] = Config.ConsoleRuntimeConfig;
        // Each list is stored in two slots (4 and 5, 6 and 7, 8 and 9), and both slots refer to
        // one ArrayList. The lists reach initializeLogging still empty, so this step adds no
        // handlers or formatters of its own.
        values[4] = new ArrayList();
        values[5] = ((List) values[4]);
        values[6] = new ArrayList();
        values[7] = ((List) values[6]);
        values[8] = new ArrayList();
        values[9] = ((List) values[8]);
        values[0] = new LoggingSetupRecorder();
        LogConfig logConfig = (LogConfig) values[1];
        LogBuildTimeConfig logBuildTimeConfig = (LogBuildTimeConfig) values[2];
        ConsoleRuntimeConfig consoleConfig = (ConsoleRuntimeConfig) values[3];
        List additionalHandlers = (List) values[5];
        List additionalNamedHandlers = (List) values[7];
        List possibleFormatters = (List) values[9];
        Object bannerSupplier = startupContext.getValue("proxykey40");
        // valueOf looks up the enum constant by name. A name that is not a LaunchMode constant
        // would throw IllegalArgumentException.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        ((LoggingSetupRecorder) values[0]).initializeLogging(logConfig, logBuildTimeConfig, consoleConfig, false, null, additionalHandlers, additionalNamedHandlers, possibleFormatters, ((RuntimeValue) bannerSupplier), launchMode);
    }
}
