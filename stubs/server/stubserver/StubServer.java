/*
 * Stand-in for the app's PHP web service (and the geocoding and payment services it names): an HTTP
 * server on 127.0.0.1 that keeps users, jobs, hires, timers, reviews, payments and pushes in memory.
 * One handler per endpoint, named as the endpoint.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

	/** Only tests set it: the payment stand-in then records the payment and leads to success. */
	public static volatile boolean paid;

	/** Every push the app sent (sender_id, receiver_id, message, key, job_id), oldest first. */
	public static final List<Map<String, String>> pushes = shared("stubserver.pushes");

	// A test may load this class through another class loader: the copies share pushes and paid.
	static final List<BooleanSupplier> paidFlags = shared("stubserver.paid");

	static final String HOST = System.getProperty("elvitra.host", "http://127.0.0.1:18765");
	static final String PAGES = HOST + "/webservices/adaptivepayments-sdk-php-master/samples/";
	static final String USER = "id name username email user_type address image work_type skill";
	static final String HELPER = USER + " latitute logitute";
	static final String JOB = "title category description start_time end_time start_date end_date work_location";
	static final String[] LABELS = {"Applied", "Hired", "Cancelled", "Completed"};

	static final List<Map<String, String>> users = new ArrayList<>(), jobs = new ArrayList<>(),
			reviews = new ArrayList<>(), payments = new ArrayList<>();
	static final List<Hire> hires = new ArrayList<>();
	static StubServer instance;
	HttpServer http;

	/** A helper on a job: applied or requested (0), accepted (1), cancelled (2), completed (3). */
	static class Hire {
		Map<String, String> job;
		String helper, status, date = stamp();
		List<String[]> days = new ArrayList<>(); // start_date, end_date, start_time, end_time
		int timer; // 0 not started, 1 running, 2 paused, 3 ended
		long worked, since;

		Hire(Map<String, String> job, String helper, String status) {
			this.job = job;
			this.helper = helper;
			this.status = status;
			days.add(new String[] {job.get("start_date"), job.get("end_date"), job.get("start_time"), job.get("end_time")});
			hires.add(this);
		}
	}

	/** Parameters by trimmed name, backslashes dropped from values; a missing one reads "". */
	static class Params extends HashMap<String, String> {
		@Override
		public String get(Object key) {
			String v = super.get(key);
			return v == null ? "" : v;
		}
	}

	public static synchronized StubServer start() {
		if (instance != null)
			return instance;
		instance = new StubServer();
		paidFlags.add(() -> paid);
		try {
			int port = URI.create(HOST).getPort();
			instance.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 18765 : port), 0);
			instance.http.createContext("/", StubServer::handle);
			instance.http.start();
			System.setProperty("stubserver.running", "true");
		} catch (BindException e) {
			if (System.getProperty("stubserver.running") == null)
				throw new IllegalStateException("port taken: " + HOST, e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return instance;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server at " + HOST);
		Thread.currentThread().join();
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> shared(String key) {
		return (List<T>) System.getProperties().computeIfAbsent(key, k -> new CopyOnWriteArrayList<T>());
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Params p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
		if (path.contains("/samples/")) {
			send(ex, 200, "text/html", "<html><body><h3>" + (path.contains("success") ? "Payment done"
					: "Payment failed: " + p.get("message")) + "</h3></body></html>");
			return;
		}
		String name = path.startsWith("/maps/api/geocode/") ? "geocode"
				: path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
		try {
			Object answer = StubServer.class.getDeclaredMethod(name, Params.class).invoke(null, p);
			if (answer instanceof String) {
				ex.getResponseHeaders().add("Location", (String) answer);
				ex.sendResponseHeaders(302, -1);
				ex.close();
			} else
				send(ex, 200, "application/json", json(answer));
		} catch (NoSuchMethodException e) {
			send(ex, 404, "application/json", json(obj("result", "unknown endpoint " + name)));
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			send(ex, 500, "application/json", json(obj("result", "error " + e.getCause())));
		}
	}

	static Params params(String s) {
		Params p = new Params();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				String[] a = kv.split("=", 2);
				p.put(URLDecoder.decode(a[0], UTF_8).trim(), a.length < 2 ? "" : URLDecoder.decode(a[1], UTF_8).replace("\\", ""));
			}
		return p;
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(UTF_8);
		ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o == NULL)
			return "null";
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof List) {
			for (Object e : (List<?>) o)
				b.append(b.length() == 0 ? "[" : ",").append(json(e));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		for (char c : String.valueOf(o == null ? "" : o).toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return "\"" + b + "\"";
	}

	/** A JSON null, as the service answers for a value it does not have yet. */
	static final Object NULL = new Object();

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The fields named in spec ("key" or "out:in", space-separated) from src, "" where missing. */
	static Map<String, String> pick(Map<String, String> src, String spec) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String item : spec.split(" ")) {
			String[] a = item.split(":");
			String v = src == null ? null : src.get(a[a.length - 1]);
			m.put(a[0], v == null ? "" : v);
		}
		return m;
	}

	static Map<String, String> put(Map<String, String> m, String... kv) {
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, String> join(Map<String, String> a, Map<String, String> b) {
		a.putAll(b);
		return a;
	}

	static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> m : list)
			if (m.get(key).equals(value))
				return m;
		return null;
	}

	static Map<String, String> user(String id) {
		return find(users, "id", id);
	}

	static Map<String, String> job(String id) {
		return find(jobs, "id", id);
	}

	static Hire hire(Map<String, String> job, String helper) {
		for (Hire h : hires)
			if (h.job == job && h.helper.equals(helper))
				return h;
		return null;
	}

	static boolean direct(Hire h) {
		return h.job.get("job_type").equals("hire");
	}

	static List<Map<String, String>> helpers() {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> u : users)
			if (u.get("user_type").equalsIgnoreCase("helper"))
				out.add(u);
		return out;
	}

	static Set<String> skills(String joined) {
		Set<String> out = new LinkedHashSet<>();
		for (String s : joined.split(","))
			if (!s.isBlank())
				out.add(s.stripLeading());
		return out;
	}

	static double km(String lat, String lng, Map<String, String> u) {
		try {
			double a = Math.toRadians(Double.parseDouble(lat)), b = Math.toRadians(Double.parseDouble(u.get("latitute")));
			double d = Math.toRadians(Double.parseDouble(u.get("logitute")) - Double.parseDouble(lng));
			return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d)));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	static String stamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean expired(Map<String, String> job) {
		try {
			return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(job.get("end_date") + " " + job.get("end_time")).before(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	static long worked(Hire h) {
		return h.worked + (h.timer == 1 ? System.currentTimeMillis() - h.since : 0);
	}

	static String mins(long ms) {
		return String.format(Locale.US, "%.2f", ms / 60000.0);
	}

	static String avg(String key, String id) {
		double sum = 0;
		int n = 0;
		for (Map<String, String> r : reviews)
			if (r.get(key).equals(id)) {
				sum += Double.parseDouble(r.get("rating"));
				n++;
			}
		return String.format(Locale.US, "%.1f", n == 0 ? 0 : sum / n);
	}

	// Account

	static Object login(Params p) {
		Map<String, String> u = find(users, "username", p.get("username"));
		if (u == null || p.get("username").isEmpty() || !u.get("password").equals(p.get("password")))
			return obj("result", "Invalid username or password");
		return put(pick(u, USER), "result", "success");
	}

	static Object signup(Params p) {
		if (p.get("username").isEmpty() || p.get("password").isEmpty())
			return obj("result", "Username and password are required");
		if (find(users, "username", p.get("username")) != null)
			return obj("result", "Username already taken");
		Map<String, String> u = put(pick(p, "name username email password user_type address work_type skill latitute:lat logitute:long"),
				"id", "" + (users.size() + 1), "image", "");
		put(u, "name", u.get("name").isEmpty() ? u.get("username") : u.get("name"), "latitute", u.get("latitute").isEmpty() ? "0" : u.get("latitute"),
				"logitute", u.get("logitute").isEmpty() ? "0" : u.get("logitute"));
		users.add(u);
		return obj("result", "success");
	}

	static Object forgotpassword(Params p) {
		Map<String, String> u = find(users, "email", p.get("email"));
		if (u == null || p.get("email").isEmpty())
			return obj("result", "Email not registered");
		u.put("password", "" + (100000 + new Random().nextInt(900000)));
		System.out.println("stub server: new password for " + u.get("email") + ": " + u.get("password"));
		return obj("result", "success");
	}

	static Object create_profile(Params p) {
		Map<String, String> u = user(p.get("user_id"));
		if (u == null)
			return obj("result", "User not found");
		for (String item : "name email address work_type skill latitute:lat logitute:long".split(" ")) {
			String[] a = item.split(":");
			if (p.containsKey(a[a.length - 1]))
				u.put(a[0], p.get(a[a.length - 1]));
		}
		return put(pick(u, USER), "result", "success");
	}

	static Object reset_password(Params p) {
		Map<String, String> u = user(p.get("user_id"));
		if (u == null || !u.get("password").equals(p.get("old_password")))
			return obj("result", "Invalid password");
		u.put("password", p.get("new_password"));
		return obj("result", "success");
	}

	static Object logout(Params p) {
		return obj("result", user(p.get("userid")) == null ? "User not found" : "success");
	}

	// Customer side

	static Object location_new(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : helpers())
			if (km(p.get("lat"), p.get("long"), u) <= 50)
				out.add(pick(u, HELPER));
		return out;
	}

	static Object show_all_helpers(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : helpers())
			out.add(pick(u, HELPER));
		return out;
	}

	static Object fetch_category_new1(Params p) {
		Map<String, Integer> count = new LinkedHashMap<>();
		for (Map<String, String> u : helpers())
			for (String s : skills(u.get("skill")))
				count.merge(s, 1, Integer::sum);
		List<Object> out = new ArrayList<>();
		count.forEach((s, n) -> out.add(obj("skill", s, "count", "" + n)));
		return out;
	}

	static Object filter_location1_new(Params p) {
		Set<String> wanted = new LinkedHashSet<>();
		for (String s : skills(p.get("work_type")))
			wanted.add(s.trim().toLowerCase());
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : helpers())
			for (String s : skills(u.get("skill")))
				if (wanted.contains(s.trim().toLowerCase())) {
					out.add(pick(u, HELPER));
					break;
				}
		return out;
	}

	static Object job_posting(Params p) {
		if (user(p.get("customer_id")) == null)
			return obj("result", "User not found");
		jobs.add(put(pick(p, "customer_id skill requested_helper_number:helper_number " + JOB),
				"id", "" + (jobs.size() + 1), "job_type", "post", "publish_date", stamp()));
		return obj("result", "success");
	}

	static Object fetch_customer_job(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> j : jobs)
			if (j.get("customer_id").equals(p.get("customer_id"))) {
				List<Object> requested = new ArrayList<>(), hired = new ArrayList<>();
				for (Hire h : hires)
					if (h.job == j && !h.status.equals("2"))
						(h.status.equals("0") ? requested : hired).add(pick(user(h.helper), "helper_id:id name image address user_type work_type skill"));
				Map<String, Object> m = new LinkedHashMap<>(join(pick(j, "id customer_id requested_helper_number job_type " + JOB), pick(user(p.get("customer_id")), "name username")));
				m.putAll(obj("status", hired.isEmpty() ? "0" : "1", "job_count_helper", "" + requested.size(), "requested_helper_id", requested, "hired_helper_id", hired));
				out.add(m);
			}
		return out;
	}

	static Object selected_job_helper(Params p) {
		Map<String, String> j = job(p.get("job_id"));
		if (j == null || user(p.get("helper_id")) == null)
			return obj("result", "Job not found");
		Hire h = hire(j, p.get("helper_id"));
		if (h == null)
			new Hire(j, p.get("helper_id"), "1");
		else
			h.status = "1";
		return obj("result", "success");
	}

	static Object count_rating_helper(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : reviews)
			if (r.get("helper_id").equals(p.get("helper_id")))
				out.add(put(join(pick(r, "customer_id rating review"), pick(user(r.get("customer_id")), "name image")),
						"avarge_rating", avg("helper_id", p.get("helper_id"))));
		return out;
	}

	static Object review_rating_helper(Params p) {
		try {
			Double.parseDouble(p.get("rating"));
		} catch (NumberFormatException e) {
			return obj("result", "Invalid rating");
		}
		reviews.add(pick(p, "customer_id helper_id job_id rating review"));
		return obj("result", "success");
	}

	static Object fetch_helper_busy_sh2(Params p) {
		List<Object> out = new ArrayList<>();
		for (Hire h : hires)
			if (h.helper.equals(p.get("helper_id")) && (h.status.equals("1") || h.status.equals("0") && direct(h)))
				for (String[] d : h.days)
					out.add(obj("start_date", d[0], "end_date", d[1], "start_time", d[2], "end_time", d[3]));
		return out;
	}

	static Object hire_helper(Params p) {
		String[] sd = p.get("start_date").split(","), ed = p.get("end_date").split(","),
				st = p.get("start_time").split(","), et = p.get("end_time").split(",");
		if (user(p.get("user_id")) == null || user(p.get("helper_user_id")) == null || ed.length != sd.length || st.length != sd.length || et.length != sd.length)
			return obj("result", "Invalid booking");
		Map<String, String> j = put(pick(p, "customer_id:user_id title:job_title description:job_description category:skill skill work_location"),
				"id", "" + (jobs.size() + 1), "start_date", sd[0], "end_date", ed[ed.length - 1], "start_time", st[0],
				"end_time", et[et.length - 1], "requested_helper_number", "1", "job_type", "hire", "publish_date", stamp());
		jobs.add(j);
		Hire h = new Hire(j, p.get("helper_user_id"), "0");
		h.days.clear();
		for (int i = 0; i < sd.length; i++)
			h.days.add(new String[] {sd[i], ed[i], st[i], et[i]});
		return obj("result", "success");
	}

	static Object fetch_customer_requested_job(Params p) {
		List<Object> out = new ArrayList<>();
		for (Hire h : hires)
			if (direct(h) && h.job.get("customer_id").equals(p.get("customer_id")))
				out.add(put(join(pick(h.job, "job_title:title job_id:id job_description:description start_time end_time work_location start_date end_date"),
						pick(user(h.helper), "helper_id:id helper_image:image helper_name:name email helper_latitute:latitute helper_logitute:logitute")),
						"status", h.status, "hire_date", h.date));
		return out;
	}

	static Object customer_track_helper1_new(Params p) {
		return track(p.get("customer_id"), true);
	}

	static List<Object> track(String id, boolean customer) {
		List<Object> out = new ArrayList<>();
		for (Hire h : hires)
			if (h.status.equals("1") && (customer ? h.job.get("customer_id") : h.helper).equals(id))
				out.add(put(pick(user(customer ? h.helper : h.job.get("customer_id")), "id name username email image work_type latitute logitute"),
						"start_time", h.job.get("start_time"), "job_id", h.job.get("id"), "job_title", h.job.get("title")));
		return out;
	}

	static Object customer_timer_test(Params p) {
		Hire h = hire(job(p.get("job_id")), p.get("helper_id"));
		if (h == null)
			return obj("result", "Job not found", "time_start", "0", "resume_time", "0", "status", "0");
		if (p.get("status").equals("start") && (h.timer == 0 || h.timer == 2)) {
			h.timer = 1;
			h.since = System.currentTimeMillis();
		}
		return obj("result", "success", "time_start", mins(worked(h) - h.worked), "resume_time", h.worked == 0 ? NULL : mins(h.worked), "status", "" + h.timer);
	}

	static Object timer_resume(Params p) {
		Hire h = hire(job(p.get("job_id")), p.get("helper_id"));
		if (h == null || h.timer != 1)
			return obj("result", "Timer is not running");
		h.worked = worked(h);
		h.timer = 2;
		return obj("result", "success");
	}

	static Object end_timer(Params p) {
		Hire h = hire(job(p.get("job_id")), p.get("helper_id"));
		if (h == null)
			return obj("total_time", "0", "result", "Job not found");
		h.worked = worked(h);
		h.timer = 3;
		h.status = "3";
		return obj("total_time", mins(h.worked), "result", "success");
	}

	static Object simple_notification_iphone1(Params p) {
		pushes.add(pick(p, "sender_id receiver_id message key job_id"));
		return obj("result", "success");
	}

	static Object payment_detail_show_custome(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> pay : payments)
			if (pay.get("customer_id").equals(p.get("customer_id")))
				out.add(join(pick(pay, "job_title time_duration trans_date amount"), pick(user(pay.get("helper_id")), "name helper_id:id work_type address image skill")));
		return out;
	}

	static Object customer_profile(Params p) {
		Map<String, String> u = pick(user(p.get("customer_id")), "name image latitute logitute");
		List<Object> early = new ArrayList<>();
		for (Map<String, String> j : jobs)
			if (j.get("customer_id").equals(p.get("customer_id")))
				early.add(pick(j, "job_id:id title description category start_date end_date"));
		return obj("name", u.get("name"), "location", u.get("latitute") + "," + u.get("logitute"),
				"avg_rating", avg("customer_id", p.get("customer_id")), "image", u.get("image"), "early_job", early);
	}

	// Helper side

	static Object fetch_all_job(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> j : jobs)
			if (j.get("job_type").equals("post")) {
				Hire h = hire(j, p.get("helper_id"));
				out.add(0, put(join(pick(j, "id customer_id publish_date " + JOB), pick(user(j.get("customer_id")), "name image username")),
						"job_status", h == null ? "Open" : LABELS[Integer.parseInt(h.status)]));
			}
		return out;
	}

	static Object job_assign_helper_demo(Params p) {
		Map<String, String> j = job(p.get("job_id"));
		if (j == null || user(p.get("helper_id")) == null)
			return obj("result", "Job not found");
		if (hire(j, p.get("helper_id")) != null)
			return obj("result", "You have already applied for this job");
		new Hire(j, p.get("helper_id"), "0");
		return obj("result", "success");
	}

	static Object get_requested_job_helper(Params p) {
		List<Object> out = new ArrayList<>();
		for (Hire h : hires)
			if (direct(h) && h.helper.equals(p.get("helper_id")))
				out.add(put(join(pick(h.job, "id customer_id title job_description:description start_time end_time work_location start_date end_date"),
						pick(user(h.job.get("customer_id")), "customer_address:address customer_image:image customer_name:name")),
						"hire_date", h.date, "status", h.status.equals("0") && expired(h.job) ? "4" : h.status));
		return out;
	}

	static Object helper_request_job_accept(Params p) {
		Hire h = hire(job(p.get("job_id")), p.get("helper_id"));
		if (h == null || !h.status.equals("0"))
			return obj("result", "This request is no longer open");
		h.status = p.get("status").equals("1") ? "1" : "2";
		return obj("result", "success");
	}

	static Object fetch_job_helper(Params p) {
		List<Object> out = new ArrayList<>();
		for (Hire h : hires)
			if (h.helper.equals(p.get("helper_id")) && (h.status.equals("1") || h.status.equals("3") || h.status.equals("0") && !direct(h)))
				out.add(put(join(pick(h.job, JOB), pick(user(h.job.get("customer_id")), "name username")), "job_status", LABELS[Integer.parseInt(h.status)]));
		return out;
	}

	static Object helper_track_customer1(Params p) {
		return track(p.get("helper_id"), false);
	}

	static Object helper_timer_new(Params p) {
		Hire h = hire(job(p.get("job_id")), p.get("helper_id"));
		return obj("start_time", "0", "result", h == null ? "Job not found" : "success",
				"total_pause_time", String.format(Locale.US, "%.1f", h == null ? 0 : worked(h) / 60000.0), "status", h == null ? "0" : "" + h.timer);
	}

	static Object payment_detail_show(Params p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> pay : payments)
			if (pay.get("helper_id").equals(p.get("helper_id")))
				out.add(join(pick(pay, "job_title time_duration trans_date amount"), pick(user(pay.get("customer_id")), "name")));
		return out;
	}

	// Outside services

	static Object geocode(Params p) {
		// Every request gets status OK and a single result holding only formatted_address, which
		// is "Near " followed by the address parameter. The Google Geocoding service instead
		// resolves the address, returns geometry and address components, can answer ZERO_RESULTS
		// or an error status, and can reverse-geocode from latlng. Here latlng is ignored, so such
		// a request gets just "Near ".
		return obj("status", "OK", "results", List.of(obj("formatted_address", "Near " + p.get("address"))));
	}

	/** Answers the address the payment page leads to (a redirect). */
	static Object test_payment_new(Params p) {
		boolean isPaid = false;
		for (BooleanSupplier flag : paidFlags)
			isPaid |= flag.getAsBoolean();
		double hours;
		try {
			hours = Double.parseDouble(p.get("time_hr"));
		} catch (NumberFormatException e) {
			hours = -1;
		}
		if (!isPaid || hours < 0)
			return PAGES + "error.php?message=" + URLEncoder.encode(isPaid ? "Invalid amount" : "Payment was not completed", UTF_8);
		payments.add(put(pick(p, "customer_id helper_id job_id time_duration:time_hr"), "job_title", pick(job(p.get("job_id")), "title").get("title"),
				"amount", String.format(Locale.US, "%.2f", hours * 15), "trans_date", stamp()));
		return PAGES + "success.php/?check=" + payments.size();
	}
}
