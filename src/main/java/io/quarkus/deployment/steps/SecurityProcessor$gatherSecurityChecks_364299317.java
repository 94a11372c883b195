/*
 * Builds the table of security checks for the security interceptors' own methods. One recorder
 * creates eight checks, each stored under its own key: two rolesAllowed, two permitAll, two
 * authenticated and two denyAll. It also creates a builder. Eight addMethod calls then pair an
 * interceptor class, a method name and its parameter type names with one of those checks on the
 * builder, and create finishes the builder. Every addMethod reads the builder back from
 * "proxykey93", so the builder must be stored before the first call, and create must come after
 * the last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        Object[] values = new Object[11];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        // Each rolesAllowed call gets its own one-element array (slots 1 and 2) rather than
        // sharing one array.
        values[1] = new String[1];
        String[] ea0 = (String[]) values[1];
        ea0[0] = "";
        values[0] = new SecurityCheckRecorder();
        String[] rolesAllowed1 = (String[]) values[1];
        Object tmpObject0 = ((SecurityCheckRecorder) values[0]).rolesAllowed(rolesAllowed1);
        startupContext.putValue("proxykey84", (tmpObject0));
        values[2] = new String[1];
        String[] ea1 = (String[]) values[2];
        ea1[0] = "";
        Object tmpObject1 = ((SecurityCheckRecorder) values[0]).rolesAllowed((String[]) values[2]);
        startupContext.putValue("proxykey85", (tmpObject1));
        // The checks are made in pairs of the same kind and stored under separate keys (86 to 91).
        // Each addMethod below reads a different key, even where the kind repeats, and each of the
        // eight checks is used exactly once.
        Object tmpObject2 = ((SecurityCheckRecorder) values[0]).permitAll();
        startupContext.putValue("proxykey86", (tmpObject2));
        Object tmpObject3 = ((SecurityCheckRecorder) values[0]).permitAll();
        startupContext.putValue("proxykey87", (tmpObject3));
        Object tmpObject4 = ((SecurityCheckRecorder) values[0]).authenticated();
        startupContext.putValue("proxykey88", (tmpObject4));
        Object tmpObject5 = ((SecurityCheckRecorder) values[0]).authenticated();
        startupContext.putValue("proxykey89", (tmpObject5));
        Object tmpObject6 = ((SecurityCheckRecorder) values[0]).denyAll();
        startupContext.putValue("proxykey90", (tmpObject6));
        Object tmpObject7 = ((SecurityCheckRecorder) values[0]).denyAll();
        startupContext.putValue("proxykey91", (tmpObject7));
        // newBuilder's result is stored under "proxykey93" and read back before every addMethod
        // and before create, so all eight entries are added to the value stored here.
        Object tmpObject8 = ((SecurityCheckRecorder) values[0]).newBuilder();
        startupContext.putValue("proxykey93", (tmpObject8));
        values[3] = new String[1];
        String[] ea2 = (String[]) values[3];
        // Parameter types are given as fully qualified names. Every "intercept" entry lists
        // InvocationContext, and every "<init>" entry, the JVM name for a constructor, uses an
        // empty array, meaning a no-argument constructor.
        ea2[0] = "javax.interceptor.InvocationContext";
        Object tmpObject9 = startupContext.getValue("proxykey93");
        String[] argTypes3 = (String[]) values[3];
        Object denyAllCheck = startupContext.getValue("proxykey91");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject9, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", argTypes3, ((SecurityCheck) denyAllCheck));
        values[4] = new String[0];
        Object tmpObject10 = startupContext.getValue("proxykey93");
        String[] argTypes4 = (String[]) values[4];
        Object tmpObject11 = startupContext.getValue("proxykey84");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject10, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", argTypes4, ((SecurityCheck) tmpObject11));
        values[5] = new String[1];
        String[] ea3 = (String[]) values[5];
        ea3[0] = "javax.interceptor.InvocationContext";
        Object tmpObject12 = startupContext.getValue("proxykey93");
        String[] argTypes5 = (String[]) values[5];
        Object tmpObject13 = startupContext.getValue("proxykey85");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject12, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", argTypes5, ((SecurityCheck) tmpObject13));
        values[6] = new String[0];
        Object tmpObject14 = startupContext.getValue("proxykey93");
        String[] argTypes6 = (String[]) values[6];
        Object tmpObject15 = startupContext.getValue("proxykey90");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject14, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", argTypes6, ((SecurityCheck) tmpObject15));
        values[7] = new String[0];
        Object tmpObject16 = startupContext.getValue("proxykey93");
        String[] argTypes7 = (String[]) values[7];
        Object tmpObject17 = startupContext.getValue("proxykey88");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject16, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", argTypes7, ((SecurityCheck) tmpObject17));
        values[8] = new String[1];
        String[] ea4 = (String[]) values[8];
        ea4[0] = "javax.interceptor.InvocationContext";
        Object tmpObject18 = startupContext.getValue("proxykey93");
        String[] argTypes8 = (String[]) values[8];
        Object tmpObject19 = startupContext.getValue("proxykey89");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject18, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", argTypes8, ((SecurityCheck) tmpObject19));
        values[9] = new String[0];
        Object tmpObject20 = startupContext.getValue("proxykey93");
        String[] argTypes9 = (String[]) values[9];
        Object tmpObject21 = startupContext.getValue("proxykey86");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject20, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", argTypes9, ((SecurityCheck) tmpObject21));
        values[10] = new String[1];
        String[] ea5 = (String[]) values[10];
        ea5[0] = "javax.interceptor.InvocationContext";
        Object tmpObject22 = startupContext.getValue("proxykey93");
        String[] argTypes10 = (String[]) values[10];
        Object tmpObject23 = startupContext.getValue("proxykey87");
        ((SecurityCheckRecorder) values[0]).addMethod((RuntimeValue) tmpObject22, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", argTypes10, ((SecurityCheck) tmpObject23));
        Object tmpObject24 = startupContext.getValue("proxykey93");
        ((SecurityCheckRecorder) values[0]).create((RuntimeValue) tmpObject24);
    }
}
