package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The program's main: Quarkus.run starts ApplicationImpl and waits for the stop.
 */
public class GeneratedMain
{
    public static void main(String[] args)
    {
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Quarkus.run(args);
    }
}
