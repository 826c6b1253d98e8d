// Stand-in for the app's HTTP API: the offline web packages, made from the folders of
// stubs/server/web/offline (each zipped on request), whose pages call the JS bridge by name.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.State.Rec;

/**
 * Each folder web/offline/NAME with an offline.properties (version, entry, host, paths) is one package:
 * the upgrade call lists them, and web-pkg/NAME.zip serves the folder as the package's full zip.
 */
final class WebApi {
    private final File webRoot;

    WebApi(ApiServer s, File webRoot) {
        this.webRoot = webRoot;
        s.on("misc/version/offline/upgrade", r -> {
            List<Rec> configs = new ArrayList<>();
            for (File dir : packages()) {
                Properties p = props(dir);
                String name = dir.getName();
                List<String> paths = new ArrayList<>();
                for (String path : p.getProperty("paths", "/").split(",")) {
                    paths.add(path.trim());
                }
                Rec rule = new Rec().with("host", p.getProperty("host", "127.0.0.1")).with("paths", paths);
                Rec project = new Rec().with("name", name).with("entry", p.getProperty("entry", "index.html"))
                        .with("entryName", p.getProperty("entry", "index.html")).with("version", p.getProperty("version", "1"))
                        .with("all", s.baseUrl() + "web-pkg/" + name + ".zip").with("refreshMode", 1)
                        .with("fileList", new ArrayList<Rec>()).with("ruleInfos", Arrays.asList(rule));
                configs.add(new Rec().with("id", name + "-" + p.getProperty("version", "1")).with("project", project)
                        .with("version", Integer.parseInt(p.getProperty("version", "1"))).with("offlineSwitch", 1).with("opened", 1)
                        .with("clientType", 1).with("forceUpdate", false));
            }
            return new Rec().with("offlineConfigs", configs).with("upgradeConfigs", configs);
        });
    }

    private List<File> packages() {
        List<File> out = new ArrayList<>();
        File[] dirs = new File(webRoot, "offline").listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File d : dirs) {
                if (new File(d, "offline.properties").isFile()) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    private static Properties props(File dir) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "offline.properties"))) {
            p.load(in);
        }
        return p;
    }

    /** The package folder as a zip; null when there is no such package. */
    static byte[] zip(File webRoot, String name) throws IOException {
        File dir = new File(new File(webRoot, "offline"), name);
        if (name.contains("/") || name.contains("..") || !new File(dir, "offline.properties").isFile()) {
            return null;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            add(zip, dir, "");
        }
        return buf.toByteArray();
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                add(zip, f, prefix + f.getName() + "/");
            } else if (!f.getName().equals("offline.properties")) {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }
}
