// Stand-in for the app's backend, which can't be had: HTTP server, routing, envelope and request decryption.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {

	private final HttpServer server;
	private final ExecutorService pool;
	private final Store store;

	private Backend(HttpServer server, ExecutorService pool, Store store) {
		this.server = server;
		this.pool = pool;
		this.store = store;
	}

	public static Backend start(int port) {
		try {
			final Store store = new Store();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			});
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) {
					serve(store, ex);
				}
			});
			server.setExecutor(pool);
			server.start();
			return new Backend(server, pool, store);
		} catch (Exception e) {
			throw new RuntimeException("backend failed to start: " + e, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String lastCode(String phone) {
		return store.lastCode(phone);
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Backend b = start(port);
		System.out.println("backend listening on http://127.0.0.1:" + b.port());
	}

	private static void serve(Store store, HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
				String rest = path.startsWith("/ITWay/") ? path.substring(7) : path.startsWith("/api/") ? path.substring(5) : null;
				if (rest != null && rest.matches("(?i).+\\.(png|jpg|jpeg|gif)")) {
					byte[] pic = store.picture(rest);
					send(ex, 200, pic != null ? "image/jpeg" : "image/png", pic != null ? pic : png(rest));
				} else {
					send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			JSONObject answer;
			if (!path.startsWith("/ITWay/")) {
				answer = Store.error("接口不存在");
			} else {
				String endpoint = path.substring(7);
				if (endpoint.endsWith(".json")) endpoint = endpoint.substring(0, endpoint.length() - 5);
				JSONObject req = parseBody(readAll(ex.getRequestBody()));
				answer = req == null ? Store.error("请求数据无法解析") : store.handle(endpoint, req);
			}
			byte[] out = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			send(ex, 200, "application/json;charset=UTF-8", out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(Store.error("服务器内部错误")).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** 明文 JSON 直接用；否则按 AESOperator 的方式解密（AES/CBC/PKCS5Padding + Base64） */
	static JSONObject parseBody(String body) {
		String s = body.trim();
		if (s.isEmpty()) return null;
		try {
			if (s.startsWith("{")) return JSON.parseObject(s);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("SoltalixYltKey16".getBytes("UTF-8"), "AES"),
					new IvParameterSpec("SoltalixYltIv016".getBytes("UTF-8")));
			byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(s));
			return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		return new String(bo.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** 占位图：64x64 单色 PNG，颜色由路径决定 */
	private static byte[] png(String path) throws Exception {
		int rgb = (path.hashCode() & 0xFFFFFF) | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 64; y++) {
			raw.write(0);
			for (int x = 0; x < 64; x++) {
				raw.write(rgb >> 16 & 0xFF);
				raw.write(rgb >> 8 & 0xFF);
				raw.write(rgb & 0xFF);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		byte[] buf = new byte[1024];
		int n = d.deflate(buf);
		d.end();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(bo, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(bo, "IDAT", Arrays.copyOf(buf, n));
		chunk(bo, "IEND", new byte[0]);
		return bo.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream bo, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		bo.write(ByteBuffer.allocate(4).putInt(data.length).array());
		bo.write(t);
		bo.write(data);
		bo.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
