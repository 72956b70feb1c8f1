package com.mivadex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the report server behind https://hwadapi.example/hw/actionupload, on 127.0.0.1:443.
 * It keeps the activations it accepted: "activate" answers code 1 for a new package and OAID and
 * 2 for one already activated; "retain" answers 1 for an activated pair and 3 otherwise; a missing
 * parameter or an unknown type answers -1. The host name and the certificate (keystore in the
 * report.keystore property, password changeit) reach it by settings alone.
 */
public class ReportServer {
    private final Set<String> activated = ConcurrentHashMap.newKeySet();
    private HttpsServer server;
    public volatile int requests;

    public static ReportServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("report.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);

        ReportServer report = new ReportServer();
        report.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        report.server.setHttpsConfigurator(new HttpsConfigurator(context));
        report.server.createContext("/hw/actionupload", report::handle);
        report.server.start();
        return report;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String pkg = query.get("packageName");
        String oaid = query.get("oaid");
        String type = query.get("conversion_type");
        int code = -1;
        if (pkg != null && oaid != null && "activate".equals(type)) {
            code = activated.add(pkg + "\n" + oaid) ? 1 : 2;
        } else if (pkg != null && oaid != null && "retain".equals(type)) {
            code = activated.contains(pkg + "\n" + oaid) ? 1 : 3;
        }
        byte[] body = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
