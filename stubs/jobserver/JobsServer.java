// Stand-in for the jobs server behind getDate_url: answers GET .../jzinfo!findJZinfo.action on
// localhost with {"jzinfo":[...]}, one object a row of a tab-separated jobs file whose first row
// names the fields. The file is read again on every request.
package jobserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JobsServer {
    /** The port that the app's getDate_url names. */
    public static final int DEFAULT_PORT = 8090;

    public static HttpServer start(int port, Path jobsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 404;
            byte[] body = new byte[0];
            if ("GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().endsWith("/jzinfo!findJZinfo.action")) {
                status = 200;
                body = new Gson().toJson(Collections.singletonMap("jzinfo", readJobs(jobsFile)))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static List<Map<String, String>> readJobs(Path jobsFile) throws IOException {
        List<String> lines = Files.readAllLines(jobsFile, StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> jobs = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            Map<String, String> job = new LinkedHashMap<>();
            for (int i = 0; i < names.length && i < values.length; i++) {
                job.put(names[i], values[i]);
            }
            jobs.add(job);
        }
        return jobs;
    }

    /** Arguments: [port] [jobs file]; by default the app's port and stubs/jobs.tsv. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path jobsFile = Paths.get(args.length > 1 ? args[1] : "stubs/jobs.tsv");
        start(port, jobsFile);
        System.out.println("Jobs server on http://localhost:" + port + "/ serving " + jobsFile.toAbsolutePath());
    }
}
