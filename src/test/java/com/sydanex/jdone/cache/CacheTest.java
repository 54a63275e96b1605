package com.sydanex.jdone.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.jdone.JdoneTestBase;
import com.sydanex.jdone.modules.cache.core.DistributedMapCacheContainer;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import redis.clients.jedis.Jedis;

/** Connectors, containers and cached businesses, on a local map and on Redis. */
public class CacheTest extends JdoneTestBase {

	/**
	 * Replaced before each test by a fresh admin session.
	 */
	private MockHttpSession session;
	/**
	 * Suffix unique to the test instance, so marks don't clash with existing or earlier rows.
	 */
	private final String u = Long.toString(System.nanoTime(), 36);

	@Before
	public void signIn() throws Exception {
		session = admin();
	}

	private ResultActions post(String path, String... kv) throws Exception {
		// Every call carries the X-Requested-With header of an XMLHttpRequest.
		MockHttpServletRequestBuilder r = req(HttpMethod.POST, path).session(session)
				.header("X-Requested-With", "XMLHttpRequest");
		// kv is name/value pairs and must have even length.
		for (int i = 0; i < kv.length; i += 2) r.param(kv[i], kv[i + 1]);
		return mvc.perform(r);
	}

	private String id(String table, String mark) {
		// Business rows are looked up by biz_type and the other tables by mark; the table name
		// decides, e.g. jdone_cache_biz uses biz_type.
		return jdbc.queryForObject("select id from " + table + " where " + (table.endsWith("biz") ? "biz_type" : "mark") + " = ?", String.class, mark);
	}

	private String connector(String mark, String type, String addr) throws Exception {
		// cacheType is Map only for connector type Map and Redis for any other type.
		post("/cache/connector/saveConnector", "name", mark, "mark", mark, "cacheType", "Map".equals(type) ? "Map" : "Redis",
				"connObjType", type, "connAddr", addr).andExpect(jsonPath("$.success").value(true));
		return id("jdone_cache_connector", mark);
	}

	private String container(String mark, String connMark) throws Exception {
		// Name, mark and containerMark are all set to the same mark.
		post("/cache/container/saveContainer", "containerName", mark, "mark", mark, "containerMark", mark, "connMark", connMark,
				"isEnable", "1").andExpect(jsonPath("$.success").value(true));
		return id("jdone_cache_container", mark);
	}

	private String biz(String bizType, String cacheMark) throws Exception {
		post("/cache/biz/saveBiz", "bizName", bizType, "bizType", bizType, "cacheMark", cacheMark, "isEnable", "1")
				.andExpect(jsonPath("$.success").value(true));
		return id("jdone_cache_biz", bizType);
	}

	private Object redisValue(Jedis jedis, String key) {
		// Reads the raw bytes under the key and decodes them with JDK serialization, the form
		// these assertions expect the container to have written.
		byte[] v = jedis.get(key.getBytes(StandardCharsets.UTF_8));
		return v == null ? null : new JdkSerializationRedisSerializer().deserialize(v);
	}

	@Test
	public void connectorsAreSavedTestedAndDeleted() throws Exception {
		String ok = connector("redis-ok-" + u, "RedisTemplate", "127.0.0.1:6379");
		// Port 1 is used as an address the connection test expects to fail.
		String closed = connector("redis-closed-" + u, "JredisPool", "127.0.0.1:1");
		// Saving registers the connector in the manager under its mark.
		assertNotNull(CacheConnectorManagerFactory.getcacheConnectorManager().getCacheConnector("redis-ok-" + u));
		post("/cache/connector/testCacheService", "id", ok).andExpect(jsonPath("$.success").value(true));
		post("/cache/connector/testCacheService", "id", closed).andExpect(jsonPath("$.success").value(false));
		// A failed test stores cache_status 1 on the connector row.
		assertEquals(1, jdbc.queryForObject("select cache_status from jdone_cache_connector where id = ?", Integer.class, closed).intValue());
		// Saving with the existing id edits that row, here pointing it at the working address.
		post("/cache/connector/saveConnector", "id", closed, "name", "fixed", "mark", "redis-closed-" + u, "cacheType", "Redis",
				"connObjType", "JredisPool", "connAddr", "127.0.0.1:6379").andExpect(jsonPath("$.success").value(true));
		post("/cache/connector/testCacheService", "id", closed).andExpect(jsonPath("$.msg").value("服务正常！"));
		// A passing test resets cache_status to 0.
		assertEquals(0, jdbc.queryForObject("select cache_status from jdone_cache_connector where id = ?", Integer.class, closed).intValue());
		post("/cache/connector/getConnectorPageData", "page", "1", "rows", "10", "mark", "redis-closed-" + u)
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].name").value("fixed"));
		// rowsid takes several ids joined by commas.
		post("/cache/connector/delConnector", "rowsid", ok + "," + closed).andExpect(jsonPath("$.success").value(true));
		// Deletion also drops the connector from the manager.
		assertNull(CacheConnectorManagerFactory.getcacheConnectorManager().getCacheConnector("redis-ok-" + u));
		post("/cache/connector/testCacheService", "id", ok).andExpect(jsonPath("$.msg").value("检测失败，未找到对应的连接器信息！"));
		// An empty id fails the test instead of throwing.
		post("/cache/connector/testCacheService", "id", "").andExpect(jsonPath("$.success").value(false));
	}

	@Test
	public void businessOnRedisContainerLandsInRedisUntilDisabledOrRemoved() throws Exception {
		String conn = connector("redis-" + u, "JredisPool", "127.0.0.1:6379");
		String cont = container("rc-" + u, "redis-" + u);
		// Keys are stored in Redis as container mark, colon, business key, e.g. rc-abc:k1.
		String bizType = "biz-" + u, biz = biz(bizType, "rc-" + u), key = "rc-" + u + ":k1";
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			CacheUtil.put(bizType, "k1", "v1");
			assertEquals("v1", redisValue(jedis, key));
			assertEquals("v1", CacheUtil.getMultiValue(bizType, new String[] { "k1" }).get("k1"));
			// Clearing the business deletes its keys from Redis.
			post("/cache/biz/clear", "id", biz).andExpect(jsonPath("$.success").value(true));
			assertFalse(jedis.exists(key));

			// startOrStop toggles; this first call disables the business.
			post("/cache/biz/startOrStop", "id", biz).andExpect(jsonPath("$.success").value(true));
			CacheUtil.put(bizType, "k1", "v2");
			assertFalse("a disabled business caches nothing", jedis.exists(key));
			// The second toggle re-enables the business before the container is disabled.
			post("/cache/biz/startOrStop", "id", biz);
			// Disabling the container also removes it from the manager.
			post("/cache/container/startOrStop", "id", cont).andExpect(jsonPath("$.success").value(true));
			assertNull(CacheContainerManagerFactory.getCacheContainerManager().getCacheContainer("rc-" + u));
			CacheUtil.put(bizType, "k1", "v3");
			assertFalse("a disabled container serves nothing", jedis.exists(key));
			post("/cache/container/startOrStop", "id", cont);
			CacheUtil.put(bizType, "k1", "v4");
			assertEquals("v4", redisValue(jedis, key));
			// Clearing the container deletes its keys from Redis.
			post("/cache/container/clear", "id", cont).andExpect(jsonPath("$.success").value(true));
			assertFalse(jedis.exists(key));

			// The business still names the deleted container, yet puts and reads then do nothing.
			post("/cache/container/delcontainer", "rowsid", cont).andExpect(jsonPath("$.success").value(true));
			CacheUtil.put(bizType, "k1", "v5");
			assertFalse("a removed container serves nothing", jedis.exists(key));
			assertNull(CacheUtil.getMultiValue(bizType, new String[] { "k1" }).get("k1"));
		} finally {
			// The business and connector are deleted even when an assertion fails.
			post("/cache/biz/delBiz", "rowsid", biz).andExpect(jsonPath("$.success").value(true));
			post("/cache/connector/delConnector", "rowsid", conn);
		}
		assertEquals(0, jdbc.queryForObject("select count(*) from jdone_cache_biz where id = ?", Integer.class, biz).intValue());
	}

	@Test
	public void mapContainerAppliesOperationsThroughSync() throws Exception {
		// Uses connector local-map, which this test does not create.
		String cont = container("mc-" + u, "local-map"), bizType = "bizm-" + u, biz = biz(bizType, "mc-" + u);
		// A container on the local-map connector is a DistributedMapCacheContainer.
		assertTrue(CacheContainerManagerFactory.getCacheContainerManager().getCacheContainer("mc-" + u) instanceof DistributedMapCacheContainer);
		CacheUtil.put(bizType, "k", "v");
		assertEquals("v", CacheUtil.getMultiValue(bizType, new String[] { "k" }).get("k"));
		post("/cache/container/clear", "id", cont).andExpect(jsonPath("$.success").value(true));
		assertNull(CacheUtil.getMultiValue(bizType, new String[] { "k" }).get("k"));
		post("/cache/biz/getBizPageData", "page", "1", "rows", "10", "bizType", bizType).andExpect(jsonPath("$.rows[0].cacheMark").value("mc-" + u));
		post("/cache/container/getContainerPageData", "page", "1", "rows", "10", "mark", "mc-" + u).andExpect(jsonPath("$.total").value(1));
		// Saving with the existing id and a new mark renames the container.
		post("/cache/container/saveContainer", "id", cont, "containerName", "m", "mark", "mc2-" + u, "containerMark", "mc2-" + u,
				"connMark", "local-map", "isEnable", "1").andExpect(jsonPath("$.success").value(true));
		assertNull("a renamed container drops its old name", CacheContainerManagerFactory.getCacheContainerManager().getCacheContainer("mc-" + u));
		post("/cache/biz/delBiz", "rowsid", biz);
		post("/cache/container/delcontainer", "rowsid", cont);
		assertNull(CacheContainerManagerFactory.getCacheContainerManager().getCacheContainer("mc2-" + u));
	}

	@Test
	public void pagesShowTheirModels() throws Exception {
		mvc.perform(req(HttpMethod.GET, "/cache/connector/connectorList").session(session)).andExpect(view().name("jdone/cache/connector/connectorList"));
		mvc.perform(req(HttpMethod.GET, "/cache/container/containerList").session(session)).andExpect(view().name("jdone/cache/container/containerList"));
		mvc.perform(req(HttpMethod.GET, "/cache/biz/bizList").session(session)).andExpect(view().name("jdone/cache/biz/bizList"));
		// Forms are loaded for the ids local_map and cache_default, which this test does not
		// create.
		mvc.perform(req(HttpMethod.GET, "/cache/connector/addorEditConnectorForm?id=local_map").session(session))
				.andExpect(model().attributeExists("cont"));
		mvc.perform(req(HttpMethod.GET, "/cache/container/addorEditContainerForm?id=cache_default").session(session))
				.andExpect(model().attributeExists("cont", "connectors"));
		// Without an id the business form offers the containers but holds no business.
		mvc.perform(req(HttpMethod.GET, "/cache/biz/addorEditBizForm").session(session)).andExpect(model().attributeExists("containers"))
				.andExpect(model().attributeDoesNotExist("biz"));
	}

	@Test
	public void unknownIdsAreRefused() throws Exception {
		// Unknown ids are answered with a failure instead of an exception, for clear and for
		// startOrStop.
		post("/cache/container/clear", "id", "nosuch").andExpect(jsonPath("$.msg").value("清除失败:未找到对应的缓存容器信息"));
		post("/cache/biz/clear", "id", "nosuch").andExpect(jsonPath("$.msg").value("清除失败:未找到对应的业务缓存信息"));
		post("/cache/biz/startOrStop", "id", "nosuch").andExpect(jsonPath("$.success").value(false));
		post("/cache/container/startOrStop", "id", "nosuch").andExpect(jsonPath("$.success").value(false));
	}
}
