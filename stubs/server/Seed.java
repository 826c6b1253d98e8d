// Stand-in for the app's HTTP API: a seeding helper that fills the server through its own HTTP
// endpoints, as the app and the platform would (used by the start commands and the tests).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Each step is an HTTP call to the server at {@code base}: an account registered by SMS code, its
 * company verified, a job published, seekers applying.
 */
public final class Seed {
    private final String base;

    public Seed(String base) {
        this.base = base.endsWith("/") ? base : base + "/";
    }

    /** Posts a form (key, value, key, value...) with an optional token and returns the reply's envelope. */
    public JsonObject post(String path, String token, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Like post, but fails unless the reply is a success, and returns its data. */
    public JsonElement call(String path, String token, String... form) throws IOException {
        JsonObject reply = post(path, token, form);
        if (!reply.get("success").getAsBoolean()) {
            throw new IOException(path + ": " + reply.get("msg").getAsString());
        }
        return reply.get("data");
    }

    /** Registers a mobile by SMS code, sets its password and returns the login token. */
    public String register(String mobile, String password) throws IOException {
        String a = "companyCenter/companyAccountApp/";
        call(a + "fastLogin/verifyCode", null, "mobile", mobile);
        String code = call("_stub/sms", null, "mobile", mobile).getAsString();
        String token = call(a + "fastLogin", null, "mobile", mobile, "password", code).getAsJsonObject().get("token").getAsString();
        call(a + "fastLogin/updatePassword", token, "mobile", mobile, "password", password, "confirmPassword", password);
        return token;
    }

    /** Uploads a small image (multipart, as the app's uploads) and returns its URL on the server. */
    public String uploadImage(String token, String fileName, Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String boundary = "seed" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(base + "uploadCenter/image/app").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.getAsJsonObject("data").get("imageMax").getAsString();
        }
    }

    /** Submits the company's verification and has the platform pass it. */
    public long verifyCompany(String token, String name) throws IOException {
        String logo = uploadImage(token, "logo.png", new Color(0x1ecd89));
        String licence = uploadImage(token, "licence.png", Color.LIGHT_GRAY);
        long id = Long.parseLong(call("companyCenter/companyApp/oauthInfo/submit", token, "name", name, "industry", "1", "townId", "1",
                "areaId", "101", "address", "文三路1号", "chargerName", "张三", "position", "经理", "logo", logo,
                "bussinessLicence", licence, "brandName", name).getAsString());
        call("_stub/company/audit", null, "companyId", String.valueOf(id), "pass", "true");
        return id;
    }

    /** Publishes a job and returns its id. */
    public long publishJob(String token, String title) throws IOException {
        return Long.parseLong(call("prometheus/job/publish", token, "title", title, "classificationId", "101", "leafNodeId", "101",
                "mode", "1", "salaryUnit", "150", "salaryTimeUnit", "1", "clearingForm", "1", "publishTownId", "1", "areaId", "101",
                "addressDetail", "文三路1号", "jobCount", "5", "jobDesc", "负责超市新品促销", "contacter", "张三", "sexRequire", "0",
                "cycleType", "2", "jobDate", "周末", "jobTime", "09:00~18:00").getAsString());
    }

    /** A seeker applies to a job; returns the application's id. */
    public long apply(long partJobId, String userName, String mobile) throws IOException {
        return call("_stub/apply", null, "partJobId", String.valueOf(partJobId), "userName", userName, "mobile", mobile,
                "userSex", "2", "schoolName", "浙江大学").getAsLong();
    }

    /** The demo state of the start commands: one verified company with a job and two applicants. */
    public String demo(String mobile, String password) throws IOException {
        String token = register(mobile, password);
        verifyCompany(token, "示例科技有限公司");
        long job = publishJob(token, "超市促销员");
        apply(job, "李四", "13900000001");
        apply(job, "王五", "13900000002");
        return token;
    }

    /** Starts the server, seeds the demo account 13800000000 / 123456 and keeps running. */
    public static void main(String[] args) throws Exception {
        String url = ApiServer.start();
        new Seed(url).demo("13800000000", "123456");
        System.out.println(url);
        System.out.flush();
        Thread.currentThread().join();
    }
}
