// Stand-in for the app's HTTP API: the offline web packages, made at start from the folders of
// stubs/server/web that hold an offline.properties; their pages call the JS bridge by name.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.State.Rec;

/**
 * Each folder web/NAME with an offline.properties (clientType, version, entry, paths) is one package,
 * zipped once at start: web-pkg/NAME.zip serves the zip, and misc/version/offline/upgrade lists the
 * packages the app holds (offlineConfigs) and those the app doesn't hold yet (upgradeConfigs, by the id it sent for
 * the package's clientType). The same pages are served online under their folder, e.g. /mine/.
 */
final class WebApi {

    private static final class Pkg {
        String name;
        Properties props;
        byte[] zip;
        String zipMd5;
        String entryMd5;
    }

    private final Map<String, Pkg> packages = new LinkedHashMap<>();

    WebApi(ApiServer s, File webRoot) throws IOException {
        File[] dirs = webRoot.listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (new File(dir, "offline.properties").isFile()) {
                    packages.put(dir.getName(), build(dir));
                }
            }
        }
        s.on("misc/version/offline/upgrade", r -> {
            // The ids the app holds, by clientType.
            Map<Integer, String> held = new LinkedHashMap<>();
            if (r.get("clientInfo") != null) {
                JsonElement info = JsonParser.parseString(r.get("clientInfo"));
                JsonArray list = info.isJsonArray() ? info.getAsJsonArray() : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("clientType")) {
                        held.put(o.get("clientType").getAsInt(), o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : null);
                    }
                }
            }
            List<Rec> current = new ArrayList<>();
            List<Rec> upgrade = new ArrayList<>();
            for (Pkg p : packages.values()) {
                Rec u = config(s, p);
                if (u.str("id").equals(held.get(u.num("clientType")))) {
                    current.add(u);
                } else {
                    upgrade.add(u);
                }
            }
            return new Rec().with("offlineConfigs", current).with("upgradeConfigs", upgrade);
        });
    }

    /** The zip of a package; null when there is none of that name. */
    byte[] zip(String name) {
        Pkg p = packages.get(name);
        return p == null ? null : p.zip;
    }

    private static Rec config(ApiServer s, Pkg p) {
        String version = p.props.getProperty("version", "1.0.0");
        String entry = p.props.getProperty("entry", "index.html");
        List<String> paths = new ArrayList<>();
        for (String path : p.props.getProperty("paths", "/" + p.name).split(",")) {
            paths.add(path.trim());
        }
        Rec rule = new Rec().with("host", "127.0.0.1").with("paths", paths);
        Rec project = new Rec().with("name", p.name).with("entry", entry).with("entryName", entry).with("entryMd5", p.entryMd5)
                .with("all", s.baseUrl() + "web-pkg/" + p.name + ".zip").with("allMd5", p.zipMd5).with("version", version)
                .with("refreshMode", 0).with("fileList", new ArrayList<Rec>()).with("ruleInfos", Arrays.asList(rule));
        return new Rec().with("id", p.name + "-" + version + "-" + p.zipMd5.substring(0, 8))
                .with("version", Integer.parseInt(version.replaceAll("\\D", "").isEmpty() ? "1" : version.replaceAll("\\D", "")))
                .with("offlineSwitch", 1).with("opened", 0).with("clientType", Integer.parseInt(p.props.getProperty("clientType", "1")))
                .with("forceUpdate", false).with("project", project);
    }

    private static Pkg build(File dir) throws IOException {
        Pkg p = new Pkg();
        p.name = dir.getName();
        p.props = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "offline.properties"))) {
            p.props.load(in);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            add(zip, dir, "");
        }
        p.zip = buf.toByteArray();
        p.zipMd5 = md5(p.zip);
        File entry = new File(dir, p.props.getProperty("entry", "index.html"));
        p.entryMd5 = entry.isFile() ? md5(Files.readAllBytes(entry.toPath())) : null;
        return p;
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
                ZipEntry e = new ZipEntry(prefix + f.getName());
                e.setTime(0L);
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
