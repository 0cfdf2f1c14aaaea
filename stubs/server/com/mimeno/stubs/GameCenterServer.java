/*
 * Stand-in for the game centre's server (not rebuilt here), for the tests and the example. It
 * builds a plugin package when it starts, answers POST <base>sdk/checkUpdate.do with that
 * package's address and CRC32 (updateFlag 0 when the md5 sent is the package's own), and serves
 * the package on GET. It listens on 127.0.0.1 on a free port.
 */
package com.mimeno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GameCenterServer {

    public final String baseUrl;
    /** The plugin package it serves, its MD5 (lowercase hex) and its CRC32 (decimal). */
    public final byte[] pluginPackage;
    public final String md5;
    public final String crc32;
    /** Update checks received, and the form of the latest one. */
    public final AtomicInteger checks = new AtomicInteger();
    public volatile Map<String, String> lastCheckForm;

    private final HttpServer server;

    public GameCenterServer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("plugin/plugin.properties"));
            zip.write(("built=" + System.currentTimeMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        pluginPackage = bytes.toByteArray();
        md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pluginPackage)));
        CRC32 checksum = new CRC32();
        checksum.update(pluginPackage);
        crc32 = String.valueOf(checksum.getValue());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/cpa_center/";
        server.createContext("/cpa_center/sdk/checkUpdate.do", this::checkUpdate);
        server.createContext("/cpa_center/plugin/mimenoPayRes.zip", this::servePackage);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void checkUpdate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        lastCheckForm = form;
        checks.incrementAndGet();
        int updateFlag = md5.equals(form.get("md5")) ? 0 : 1;
        String json = "{\"Data\":{\"updateFlag\":" + updateFlag + ",\"fullInfo\":{\"path\":\"" + baseUrl
                + "plugin/mimenoPayRes.zip\",\"crc32\":\"" + crc32 + "\"}}}";
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void servePackage(HttpExchange exchange) throws IOException {
        reply(exchange, "GET".equals(exchange.getRequestMethod()) ? 200 : 405, pluginPackage);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
