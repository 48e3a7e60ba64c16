/*
 * Stand-in for the app's MobileApi backend. A small in-memory server for tests and local runs:
 * POST /MobileApi with the form field "param" = {"FuncName", "InField", "InTable"} is answered
 * from the data in /mobileapi/seed.json (dates there are day offsets from today). Changes are
 * kept in memory only. Listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS).
 */
package mobileapi;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MobileApi implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String XIEYI = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>用户协议</title></head>"
            + "<body><h1>用户协议</h1>"
            + "<p>欢迎使用本应用。本应用为医生提供患者管理、预约查看、血糖数据查看及日程记录等服务。</p>"
            + "<p>您应妥善保管账号和密码，因您保管不善造成的损失由您自行承担。</p>"
            + "<p>我们将依法保护患者及医生的个人信息，未经许可不会向第三方披露。</p>"
            + "<p>本应用提供的数据仅供诊疗参考，不能替代医生的专业判断。</p>"
            + "</body></html>";

    static class Doctor {
        String ACCOUNT, PASSWORD, PHONE, USERNAME, ID, SEX, AGE, PIC, RET_FACE, HOSPITAL, JOB, EXPERIENCE, SKILLED, DESC;
        int CAPACITY;
        List<String> TIMES;
    }

    static class Patient {
        String ACCOUNT, USERNAME, PIC, SEX, AGE, HEIGHT, WEIGHT, WAISTLINE, BLOWERLIMIT, BUPPERLIMIT, ALOWERLIMIT,
                AUPPERLIMIT, PHONE, RET_STYPE, FOOD_PLAN, SPORT_PLAN;
        Map<String, String> FASTING, AFTER_MEAL;
        transient Map<String, String> byDay; // TYPE + "yyyy-MM-dd" -> value
    }

    /** An appointment (PATIENT) or a note (CONTENT) of a doctor on day OFFSET from today. */
    static class Event {
        String DOCTOR, PATIENT, CONTENT;
        int OFFSET;
        transient String id, day, addtime;
    }

    static class Seed {
        List<Doctor> doctors;
        List<Patient> patients;
        List<Event> appointments, notes;
    }

    private static boolean started;
    private static String status = "";
    private static final Map<String, Doctor> DOCTORS = new LinkedHashMap<String, Doctor>();
    private static final Map<String, Patient> PATIENTS = new LinkedHashMap<String, Patient>();
    private static final List<Event> BOOKINGS = new ArrayList<Event>();
    private static final List<Event> NOTES = new ArrayList<Event>();
    private static final List<Map<String, String>> FEEDBACK = new ArrayList<Map<String, String>>();
    private static final Map<String, String> ALIASES = new HashMap<String, String>();
    private static final Map<String, String[]> SMS = new HashMap<String, String[]>(); // session -> phone, code
    private static final Set<String> VERIFIED = new HashSet<String>();
    private static final SecureRandom RND = new SecureRandom();
    private static int lastNoteId;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            load();
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "mobileapi");
                    t.setDaemon(true);
                    return t;
                }
            });
            status = "http " + (listen(HttpServer.create(), 80, pool) ? "started" : "already served");
            File ks = new File(System.getProperty("mobileapi.keystore", "target/mobileapi.jks"));
            if (!ks.isFile()) {
                System.out.println("MobileApi: warning: key store " + ks + " not found, serving HTTP only");
                status += ", https off";
            } else {
                char[] pw = System.getProperty("mobileapi.storepass", "mobileapi").toCharArray();
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(KeyStore.getInstance(ks, pw), pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create();
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                status += ", https " + (listen(https, 443, pool) ? "started" : "already served");
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("MobileApi stand-in failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("MobileApi stand-in on 127.0.0.1:80/443 (" + status + ")");
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    private static boolean listen(HttpServer server, int port, ExecutorService pool) throws IOException {
        try {
            server.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        } catch (BindException e) {
            return false; // another instance already listens there
        }
        server.createContext("/", new MobileApi());
        server.setExecutor(pool);
        server.start();
        return true;
    }

    private static void load() throws IOException {
        InputStream in = MobileApi.class.getResourceAsStream("/mobileapi/seed.json");
        if (in == null) {
            throw new IOException("resource /mobileapi/seed.json not found");
        }
        Seed seed;
        try {
            seed = GSON.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
        } finally {
            in.close();
        }
        String now = fmt("yyyy-MM-dd HH:mm", new Date());
        for (Doctor d : seed.doctors) {
            DOCTORS.put(d.ACCOUNT, d);
        }
        for (Patient p : seed.patients) {
            p.byDay = new HashMap<String, String>();
            addReadings(p, "0", p.FASTING);
            addReadings(p, "1", p.AFTER_MEAL);
            PATIENTS.put(p.ACCOUNT, p);
        }
        for (Event b : seed.appointments) {
            if (!DOCTORS.containsKey(b.DOCTOR) || !PATIENTS.containsKey(b.PATIENT)) {
                throw new IOException("seed: bad appointment " + b.DOCTOR + "/" + b.PATIENT);
            }
            b.day = dayAt(b.OFFSET);
            BOOKINGS.add(b);
        }
        for (Event n : seed.notes) {
            n.day = dayAt(n.OFFSET);
            n.id = String.valueOf(++lastNoteId);
            n.addtime = now;
            NOTES.add(n);
        }
    }

    private static void addReadings(Patient p, String type, Map<String, String> daysAgo) {
        if (daysAgo != null) {
            for (Map.Entry<String, String> e : daysAgo.entrySet()) {
                p.byDay.put(type + dayAt(-Integer.parseInt(e.getKey())), e.getValue());
            }
        }
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/MobileApi/xieyi")) {
                reply(ex, 200, "text/html;charset=UTF-8", XIEYI);
            } else if (path.matches("/MobileApi/pic/\\w+\\.png")) {
                reply(ex, 200, "image/png", photo(path));
            } else if (path.equals("/MobileApi") || path.equals("/MobileApi/")) {
                String param = null;
                String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("param")) {
                        param = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    }
                }
                String session = null;
                String cookies = ex.getRequestHeaders().getFirst("Cookie");
                if (cookies != null) {
                    for (String c : cookies.split(";")) {
                        if (c.trim().startsWith("JSESSIONID=")) {
                            session = c.trim().substring(11);
                        }
                    }
                }
                Map<String, Object> out;
                synchronized (MobileApi.class) {
                    out = call(param, session);
                }
                reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out));
            } else {
                reply(ex, 404, "text/plain;charset=UTF-8", "Not Found");
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain;charset=UTF-8", "Error: " + e);
        } finally {
            ex.close();
        }
    }

    /** A photo (PIC, RET_FACE): a square of one colour, taken from its name. */
    private static byte[] photo(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, name.hashCode() & 0x7F7F7F | 0x404040);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type, text.getBytes("UTF-8"));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static Map<String, Object> call(String param, String session) {
        JsonObject req;
        try {
            req = JsonParser.parseString(param).getAsJsonObject();
        } catch (RuntimeException e) {
            return failAll("缺少参数param或格式错误");
        }
        final Map<String, String> in = fields(req.get("InField"));
        String fn = req.has("FuncName") && req.get("FuncName").isJsonPrimitive() ? req.get("FuncName").getAsString() : "";
        Doctor d = DOCTORS.get(in.get("ACCOUNT"));
        Patient p = PATIENTS.get(in.get("ACCOUNT"));
        switch (fn) {
        case "login":
            if (d == null || !d.PASSWORD.equals(in.get("PASSWORD"))) {
                return top(st(false, d == null ? "账号不存在" : "密码错误"));
            }
            return top(st(true, "登录成功", "ACCOUNT", d.ACCOUNT, "USERNAME", d.USERNAME, "PHONE", d.PHONE, "SEX", d.SEX,
                    "AGE", d.AGE, "SESSID", UUID.randomUUID().toString(), "HUAN_USERNAME", "doctor_" + d.ACCOUNT,
                    "RET_FACE", d.RET_FACE, "ID", d.ID));
        case "checkPhone":
            d = byPhone(in.get("PHONE"));
            return wrap(d == null ? st(false, "该手机号未注册") : st(true, "成功", "RETACCOUNT", d.ACCOUNT));
        case "send": {
            d = byPhone(in.get("PHONE"));
            if (d == null) {
                return wrap(st(false, "该手机号未注册"));
            }
            String code = String.format("%06d", RND.nextInt(1000000));
            String sid = UUID.randomUUID().toString().replace("-", "");
            SMS.put(sid, new String[] {d.PHONE, code});
            System.out.println("SMS " + d.PHONE + " " + code);
            System.out.flush();
            return wrap(st(true, "发送成功", "SEESSIONID", sid));
        }
        case "checkVerifyCode": {
            String[] sent = session == null ? null : SMS.get(session);
            boolean ok = sent != null && sent[0].equals(in.get("PHONE")) && sent[1].equals(in.get("VERIFYCODE"));
            if (ok) {
                VERIFIED.add(sent[0]);
            }
            return wrap(st(ok, ok ? "验证成功" : "验证码错误"));
        }
        case "editPwd": {
            String old = in.get("PASSWORD");
            if (d == null || in.get("NEWPASSWORD").isEmpty()) {
                return wrap(st(false, d == null ? "账号不存在" : "新密码不能为空"));
            }
            boolean ok = old.isEmpty() ? d.PHONE.equals(in.get("PHONE")) && VERIFIED.remove(d.PHONE) : old.equals(d.PASSWORD);
            if (!ok) {
                return wrap(st(false, old.isEmpty() ? "手机号未验证" : "原密码错误"));
            }
            d.PASSWORD = in.get("NEWPASSWORD");
            return wrap(st(true, "修改成功"));
        }
        case "getUserInfo":
            if (p == null) {
                return wrap(st(false, "患者不存在"));
            }
            return m("Result", m("OutField", st(true, "成功"), "OutTable", table(m("ACCOUNT", p.ACCOUNT,
                    "USERNAME", p.USERNAME, "PIC", p.PIC, "SEX", p.SEX, "AGE", p.AGE, "HEIGHT", p.HEIGHT,
                    "WEIGHT", p.WEIGHT, "WAISTLINE", p.WAISTLINE, "BMI", bmi(p.HEIGHT, p.WEIGHT),
                    "BLOWERLIMIT", p.BLOWERLIMIT, "BUPPERLIMIT", p.BUPPERLIMIT, "ALOWERLIMIT", p.ALOWERLIMIT,
                    "AUPPERLIMIT", p.AUPPERLIMIT, "PHONE", p.PHONE))));
        case "getAliasName": {
            String alias = ALIASES.get(in.get("ACCOUNT") + "/" + in.get("FRIEND_ACCOUNT"));
            return top(st(true, "成功", "ALIASNAME", alias == null ? "" : alias, "ACCOUNT", in.get("ACCOUNT"),
                    "FRIEND_ACCOUNT", in.get("FRIEND_ACCOUNT")));
        }
        case "setAliasName":
            if (in.get("ACCOUNT").isEmpty() || in.get("FRIEND_ACCOUNT").isEmpty() || in.get("ALIASNAME").isEmpty()) {
                return wrap(st(false, "参数不完整"));
            }
            ALIASES.put(in.get("ACCOUNT") + "/" + in.get("FRIEND_ACCOUNT"), in.get("ALIASNAME"));
            return wrap(st(true, "设置成功"));
        case "dRegUserList": {
            String day = day(in.get("DATE"));
            if (d == null || day == null) {
                return top(st(false, d == null ? "医生不存在" : "日期格式错误"));
            }
            TreeMap<String, Integer> month = new TreeMap<String, Integer>();
            List<Object> rows = new ArrayList<Object>();
            for (Event b : BOOKINGS) {
                if (b.DOCTOR.equals(d.ACCOUNT) && b.day.startsWith(day.substring(0, 8))) {
                    month.put(b.day, month.containsKey(b.day) ? month.get(b.day) + 1 : 1);
                    if (b.day.equals(day)) {
                        Patient q = PATIENTS.get(b.PATIENT);
                        rows.add(m("NAME", q.USERNAME, "SEX", "1".equals(q.SEX) ? "女" : "男", "AGE", q.AGE,
                                "PHONE", q.PHONE));
                    }
                }
            }
            List<Object> books = new ArrayList<Object>();
            for (Map.Entry<String, Integer> e : month.entrySet()) {
                books.add(m("BookDate", e.getKey(), "BookNumber", e.getValue()));
            }
            return m("OutField", st(true, "成功", "REGNUM", String.valueOf(rows.size()),
                    "REGAVAILABLE", String.valueOf(Math.max(0, d.CAPACITY - rows.size())), "BookList", books),
                    "OutTable", rows);
        }
        case "getMyNote": {
            String day = day(in.get("DATE"));
            if (d == null || day == null) {
                return top(st(false, d == null ? "医生不存在" : "日期格式错误"));
            }
            List<Object> rows = new ArrayList<Object>();
            for (Event n : NOTES) {
                if (n.DOCTOR.equals(d.ACCOUNT) && n.day.equals(day)) {
                    rows.add(m("id", n.id, "content", n.CONTENT, "date", unpadded(n.day), "addtime", n.addtime));
                }
            }
            return m("OutField", st(true, "成功"), "OutTable", rows);
        }
        case "addMyNote": {
            String day = day(in.get("DATE"));
            if (d == null || day == null || in.get("CONTENT").trim().isEmpty()) {
                return top(st(false, d == null ? "医生不存在" : day == null ? "日期格式错误" : "内容不能为空"));
            }
            Event n = new Event();
            n.DOCTOR = d.ACCOUNT;
            n.CONTENT = in.get("CONTENT");
            n.day = day;
            n.id = String.valueOf(++lastNoteId);
            n.addtime = fmt("yyyy-MM-dd HH:mm", new Date());
            NOTES.add(n);
            return top(st(true, "添加成功", "ID", n.id));
        }
        case "delMyNote":
            for (Iterator<Event> it = NOTES.iterator(); it.hasNext();) {
                if (it.next().id.equals(in.get("ID"))) {
                    it.remove();
                    return top(st(true, "删除成功"));
                }
            }
            return top(st(false, "日程不存在"));
        case "getBloodValueByDate": {
            int n;
            try {
                n = Integer.parseInt(in.get("DAYS"));
            } catch (NumberFormatException e) {
                n = 0;
            }
            String type = in.get("TYPE");
            if (p == null || n < 1 || n > 36600 || !(type.equals("0") || type.equals("1"))) {
                return m("Tag", "0", "Message", p == null ? "患者不存在" : "参数错误");
            }
            List<Object> rows = new ArrayList<Object>();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1 - n);
            for (int i = 1; i <= n; i++, c.add(Calendar.DATE, 1)) {
                String date = fmt("yyyy-MM-dd", c.getTime());
                String val = p.byDay.get(type + date);
                if (val != null) {
                    rows.add(m("DATE", date, "DAY", String.valueOf(i), "VAL", val));
                }
            }
            return m("Tag", "1", "Message", "成功", "Result", m("OutTable", Collections.singletonList(rows)));
        }
        case "getDoctorDetail": {
            String id = in.get("DOCTORID");
            if (d == null || !(id.isEmpty() || id.equals(d.ID))) {
                return wrap(st(false, "医生不存在"));
            }
            List<Object> times = new ArrayList<Object>();
            for (int i = 0; i < WEEK.length; i++) {
                String[] ap = d.TIMES.get(i).split("/"); // "am/pm" per weekday in the seed
                times.add(m("week", WEEK[i], "am", ap[0], "pm", ap[1]));
            }
            return m("Result", m("OutField", st(true, "成功"), "OutTable", table(m("ACCOUNT", d.ACCOUNT,
                    "USERNAME", d.USERNAME, "PIC", d.PIC, "HOSPITAL", d.HOSPITAL, "JOB", d.JOB,
                    "EXPERIENCE", d.EXPERIENCE, "SKILLED", d.SKILLED, "DESC", d.DESC, "AGE", d.AGE, "TIMES", times))));
        }
        case "getMyFile":
            return wrap(p == null ? st(false, "患者不存在") : st(true, "成功", "RET_STYPE", p.RET_STYPE,
                    "FOOD_PLAN", p.FOOD_PLAN, "SPORT_PLAN", p.SPORT_PLAN));
        case "savefeedback": {
            List<Map<String, String>> items = new ArrayList<Map<String, String>>();
            JsonElement t = req.get("InTable");
            JsonElement fb = t != null && t.isJsonObject() ? t.getAsJsonObject().get("FEEDBACK") : null;
            if (fb != null && fb.isJsonArray()) {
                for (JsonElement e : fb.getAsJsonArray()) {
                    items.add(fields(e));
                }
            }
            for (Map<String, String> item : items) {
                String a = item.get("ACCOUNT");
                if (!DOCTORS.containsKey(a) && !PATIENTS.containsKey(a)) {
                    return wrap(st(false, "账号不存在"));
                }
                if (item.get("CONTENT").trim().isEmpty()) {
                    return wrap(st(false, "反馈内容不能为空"));
                }
            }
            if (items.isEmpty()) {
                return wrap(st(false, "反馈内容不能为空"));
            }
            FEEDBACK.addAll(items);
            return wrap(st(true, "提交成功"));
        }
        default:
            return failAll("未知的接口: " + fn);
        }
    }

    /** InField-style object as a map whose missing keys read as "". */
    private static Map<String, String> fields(JsonElement e) {
        Map<String, String> map = new HashMap<String, String>() {
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive()) {
                    map.put(f.getKey(), f.getValue().getAsString());
                }
            }
        }
        return map;
    }

    private static Doctor byPhone(String phone) {
        for (Doctor d : DOCTORS.values()) {
            if (d.PHONE.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    private static String bmi(String height, String weight) {
        try {
            double h = Double.parseDouble(height) / 100, w = Double.parseDouble(weight);
            return h > 0 ? String.format(Locale.ROOT, "%.1f", w / (h * h)) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "y-M-d" (padded or not) as "yyyy-MM-dd", or null when it is no valid date. */
    private static String day(String s) {
        if (!s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        f.setLenient(false);
        try {
            return fmt("yyyy-MM-dd", f.parse(s));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String unpadded(String day) {
        String[] p = day.split("-");
        return Integer.parseInt(p[0]) + "-" + Integer.parseInt(p[1]) + "-" + Integer.parseInt(p[2]);
    }

    private static String dayAt(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    private static String fmt(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** An OutField: RETVAL "S"/"E", RETMSG, then further key/value pairs. */
    private static Map<String, Object> st(boolean ok, String msg, Object... more) {
        Map<String, Object> map = m("RETVAL", ok ? "S" : "E", "RETMSG", msg);
        map.putAll(m(more));
        return map;
    }

    private static Map<String, Object> top(Map<String, Object> outField) {
        return m("OutField", outField);
    }

    private static Map<String, Object> wrap(Map<String, Object> outField) {
        return m("Result", top(outField));
    }

    private static List<Object> table(Map<String, Object> row) {
        return Collections.<Object>singletonList(Collections.singletonList(row));
    }

    private static Map<String, Object> failAll(String msg) {
        return m("OutField", st(false, msg), "Result", top(st(false, msg)));
    }
}
