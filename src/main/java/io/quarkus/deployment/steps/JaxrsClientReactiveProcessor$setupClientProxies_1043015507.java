/*
 * Builds the JSON message body serialisers used by the reactive REST client and then sets up
 * client proxies. A recorder creates a Serialisers registry and stores it under "proxykey139". It
 * then handles three writer classes and three reader classes the same way: it makes a bean factory
 * from the BeanContainer stored under "proxykey126", wraps that factory in a ResourceWriter or
 * ResourceReader for application/json at user priority, and registers the entry against a Java
 * type name. The BeanContainer must already be in the context under "proxykey126" before deploy
 * runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Priorities;

import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class JaxrsClientReactiveProcessor$setupClientProxies_1043015507 implements StartupTask
{
    @Override
    public void deploy(StartupContext startupContext)
    {
        // The step name is set on the context before deploy_0 runs, so it is in place during every
        // recorder call below.
        startupContext.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        // There are fifteen slots. Index 0 holds the recorder. Indexes 1 to 12 hold the six
        // serialiser entries, each stored twice: once as created and once after it is configured.
        // Indexes 13 and 14 hold the proxy map.
        Object[] values = new Object[15];
        deploy_0(startupContext, values);
    }

    public void deploy_0(StartupContext startupContext, Object[] values)
    {
        values[0] = new JaxrsClientReactiveRecorder();
        JaxrsClientReactiveRecorder jaxrsClientReactiveRecorder = (JaxrsClientReactiveRecorder) values[0];
        // The registry is stored under "proxykey139". Each of the six registrations below reads it
        // back by that key, so all of them are made on the value stored here.
        Object tmpObject0 = jaxrsClientReactiveRecorder.createSerializers();
        startupContext.putValue("proxykey139", (tmpObject0));
        Object tmpObject1 = startupContext.getValue("proxykey126");
        // factory builds a BeanFactory for the named writer class from the BeanContainer. It is
        // stored under "proxykey141" and fetched again by key in setFactory below.
        tmpObject0 = jaxrsClientReactiveRecorder.factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter", (BeanContainer) tmpObject1);
        startupContext.putValue("proxykey141", (tmpObject0));
        values[1] = new ResourceWriter();
        ResourceWriter objectWriter = (ResourceWriter) values[1];
        // This writer is restricted to application/json. It is marked as not builtin and given
        // Priorities.USER, which is 5000 in javax.ws.rs.Priorities.
        objectWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        objectWriter.setFactory((BeanFactory) startupContext.getValue("proxykey141"));
        objectWriter.setBuiltin(false);
        objectWriter.setPriority(Priorities.USER);
        values[2] = objectWriter;
        Object tmpObject2 = startupContext.getValue("proxykey139");
        ResourceWriter objectWriterEntry = (ResourceWriter) values[2];
        // This writer is keyed to java.lang.Object, the most general type. The next two writers
        // are keyed to the Vert.x JsonArray and JsonObject types.
        jaxrsClientReactiveRecorder.registerWriter((Serialisers) tmpObject2, "java.lang.Object", objectWriterEntry);
        Object tmpObject3 = startupContext.getValue("proxykey126");
        Object tmpObject4 = jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter", (BeanContainer) tmpObject3);
        startupContext.putValue("proxykey142", (tmpObject4));
        values[3] = new ResourceWriter();
        ResourceWriter jsonArrayWriter = (ResourceWriter) values[3];
        jsonArrayWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        jsonArrayWriter.setFactory((BeanFactory) startupContext.getValue("proxykey142"));
        jsonArrayWriter.setBuiltin(false);
        jsonArrayWriter.setPriority(Priorities.USER);
        values[4] = jsonArrayWriter;
        Object tmpObject5 = startupContext.getValue("proxykey139");
        ResourceWriter jsonArrayWriterEntry = (ResourceWriter) values[4];
        // This block follows the same pattern as the Object writer but uses its own factory key,
        // "proxykey142". Each factory has a distinct key, so setFactory reads back the factory
        // made just before it.
        jaxrsClientReactiveRecorder.registerWriter((Serialisers) tmpObject5, "io.vertx.core.json.JsonArray", jsonArrayWriterEntry);
        Object tmpObject6 = startupContext.getValue("proxykey126");
        Object tmpObject7 = jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter", (BeanContainer) tmpObject6);
        startupContext.putValue("proxykey143", (tmpObject7));
        values[5] = new ResourceWriter();
        ResourceWriter jsonObjectWriter = (ResourceWriter) values[5];
        jsonObjectWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        jsonObjectWriter.setFactory((BeanFactory) startupContext.getValue("proxykey143"));
        jsonObjectWriter.setBuiltin(false);
        jsonObjectWriter.setPriority(Priorities.USER);
        values[6] = jsonObjectWriter;
        Object tmpObject8 = startupContext.getValue("proxykey139");
        ResourceWriter jsonObjectWriterEntry = (ResourceWriter) values[6];
        jaxrsClientReactiveRecorder.registerWriter((Serialisers) tmpObject8, "io.vertx.core.json.JsonObject", jsonObjectWriterEntry);
        Object tmpObject9 = startupContext.getValue("proxykey126");
        // The readers start here. Unlike the three writers, they are marked builtin (true); media
        // type and priority are the same.
        Object tmpObject10 = jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader", (BeanContainer) tmpObject9);
        startupContext.putValue("proxykey144", (tmpObject10));
        values[7] = new ResourceReader();
        ResourceReader objectReader = (ResourceReader) values[7];
        objectReader.setMediaTypeStrings(Collections.singletonList("application/json"));
        objectReader.setFactory((BeanFactory) startupContext.getValue("proxykey144"));
        objectReader.setBuiltin(true);
        objectReader.setPriority(Priorities.USER);
        values[8] = objectReader;
        Object tmpObject11 = startupContext.getValue("proxykey139");
        ResourceReader objectReaderEntry = (ResourceReader) values[8];
        // The Object reader is registered on the same "proxykey139" registry as the writers, using
        // registerReader instead of registerWriter.
        jaxrsClientReactiveRecorder.registerReader((Serialisers) tmpObject11, "java.lang.Object", objectReaderEntry);
        Object tmpObject12 = startupContext.getValue("proxykey126");
        Object tmpObject13 = jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader", (BeanContainer) tmpObject12);
        startupContext.putValue("proxykey145", (tmpObject13));
        values[9] = new ResourceReader();
        ResourceReader jsonArrayReader = (ResourceReader) values[9];
        jsonArrayReader.setMediaTypeStrings(Collections.singletonList("application/json"));
        jsonArrayReader.setFactory((BeanFactory) startupContext.getValue("proxykey145"));
        jsonArrayReader.setBuiltin(true);
        jsonArrayReader.setPriority(Priorities.USER);
        values[10] = jsonArrayReader;
        Object tmpObject14 = startupContext.getValue("proxykey139");
        ResourceReader jsonArrayReaderEntry = (ResourceReader) values[10];
        jaxrsClientReactiveRecorder.registerReader((Serialisers) tmpObject14, "io.vertx.core.json.JsonArray", jsonArrayReaderEntry);
        Object tmpObject15 = startupContext.getValue("proxykey126");
        Object tmpObject16 = jaxrsClientReactiveRecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader", (BeanContainer) tmpObject15);
        startupContext.putValue("proxykey146", (tmpObject16));
        values[11] = new ResourceReader();
        ResourceReader jsonObjectReader = (ResourceReader) values[11];
        jsonObjectReader.setMediaTypeStrings(Collections.singletonList("application/json"));
        jsonObjectReader.setFactory((BeanFactory) startupContext.getValue("proxykey146"));
        jsonObjectReader.setBuiltin(true);
        jsonObjectReader.setPriority(Priorities.USER);
        values[12] = jsonObjectReader;
        Object tmpObject17 = startupContext.getValue("proxykey139");
        ResourceReader jsonObjectReaderEntry = (ResourceReader) values[12];
        jaxrsClientReactiveRecorder.registerReader((Serialisers) tmpObject17, "io.vertx.core.json.JsonObject", jsonObjectReaderEntry);
        // values[13] and values[14] refer to one object, so the map passed below is this new,
        // empty HashMap.
        values[13] = new HashMap();
        values[14] = ((HashMap) values[13]);
        HashMap proxyMap = (HashMap) values[14];
        // setupClientProxies receives an empty proxy map and an empty failure map. It is called
        // after all six serialiser registrations.
        Map failures = Collections.emptyMap();
        jaxrsClientReactiveRecorder.setupClientProxies(proxyMap, failures);
    }
}
