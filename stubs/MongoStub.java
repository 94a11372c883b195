/*
 * Stand-in for a MongoDB server, which can't be installed here: a short launcher of the served
 * in-memory server de.bwaldvogel:mongo-java-server, which speaks MongoDB's wire protocol.
 * Start: java -cp "target/lib/*" stubs/MongoStub.java [port, default 27017]
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStub
{
    public static MongoServer start(int port)
    {
        // Data stays in memory only and is lost at exit, unlike MongoDB.
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", port);
        return server;
    }

    public static void main(String[] args)
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        start(port);
        System.out.println("MongoDB stand-in listening on localhost:" + port);
    }
}
