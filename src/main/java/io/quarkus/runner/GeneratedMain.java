/*
 * Hands the command-line arguments unchanged to Quarkus.run; nothing else runs before it.
 */
package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The program's main: Quarkus.run installs the JBoss log manager, starts ApplicationImpl and waits
 * for the stop.
 */
public class GeneratedMain
{
    public static void main(String[] args)
    {
        Quarkus.run(args);
    }
}
