// Stands in for the app's server (login and version check, plus the update APK download),
// which can't be had any more. Args: port versionCode isForced memo apkPath
package com.dalrera.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class AppServer {
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3], args[4]);
    }

    /** 以最新版本信息启动；isForced 为 "2" 时可以下次再说 */
    public static void start(final int port, final int versionCode, final String isForced, final String memo,
                             final String apkPath) throws IOException {
        final Map<String, String> users = new HashMap<String, String>();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // 登录：同一设备号总是得到同一个 userId
        server.createContext("/login", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException {
                String deviceId = param(ex, "deviceId");
                String userId;
                synchronized (users) {
                    userId = users.get(deviceId);
                    if (userId == null) {
                        userId = String.valueOf(10001 + users.size());
                        users.put(deviceId, userId);
                    }
                }
                System.out.println("----login----" + deviceId + " -> " + userId);
                Map<String, String> result = new HashMap<String, String>();
                result.put("userId", userId);
                sendJson(ex, 1, result);
            }
        });
        // 版本检查：只有上传的版本号更旧时才返回新版本信息
        server.createContext("/checkVersion", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException {
                int code = Integer.parseInt(param(ex, "versionCode"));
                System.out.println("----checkVersion----" + code + " latest " + versionCode);
                if (code >= versionCode) {
                    sendJson(ex, 0, null);
                    return;
                }
                Map<String, String> result = new HashMap<String, String>();
                result.put("url", "http://localhost:" + port + "/apk");
                result.put("memo", memo);
                result.put("isForced", isForced);
                sendJson(ex, 1, result);
            }
        });
        server.createContext("/apk", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException {
                System.out.println("----apk----" + apkPath);
                send(ex, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(apkPath)));
            }
        });
        server.start();
        System.out.println("----AppServer started----" + port);
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }

    private static String param(HttpExchange ex, String key) throws IOException {
        String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], "UTF-8").equals(key)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange ex, int status, Object result) throws IOException {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("status", status);
        json.put("result", result);
        send(ex, "application/json; charset=UTF-8", new Gson().toJson(json).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
