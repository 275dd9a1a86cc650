/*
 * Each test points RetrofitUtil at a fresh MockWebServer, builds the one-endpoint Api on it,
 * queues one canned answer and reads it through blockingFirst. A code of "200" gives isOk and the
 * parsed data. A failure code such as "0300071" keeps its code and message, and null data becomes
 * an empty map, even when the message is null too. An HTTP 401 becomes an AppException with code
 * "401" and posts one RxBus event of code 2 carrying the body's code.
 */
package com.frame.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.frame.core.base.BaseApp;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;

/** A backend answer goes through RetrofitUtil's interceptors and becomes data or an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RetrofitUtilTest {

  /**
   * One GET on user/info, resolved against the server root url given to init.
   */
  interface Api {
    @GET("user/info")
    Observable<BaseResponse<Map<String, Object>>> info();
  }

  private MockWebServer server;
  private Api api;

  @Before
  public void setUp() throws Exception {
    server = new MockWebServer();
    server.start();
    // init gets the server's root url and 5 and 5 as its two timeouts; it runs before createApi so
    // the Api is built on this test's server.
    RetrofitUtil.getInstance().init(BaseApp.getInstance(), server.url("/").toString(), 5, 5);
    api = RetrofitUtil.getInstance().createApi(Api.class);
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test
  public void successAnswerBecomesData() {
    server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
        .setBody("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"name\":\"Ann\"}}"));

    BaseResponse<Map<String, Object>> response = api.info().blockingFirst();

    assertTrue(response.isOk());
    assertEquals("Ann", response.getData().get("name"));
  }

  @Test
  public void failureWithNullDataKeepsCodeAndGetsEmptyData() {
    server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
        .setBody("{\"code\":\"0300071\",\"message\":\"no such user\",\"data\":null}"));

    BaseResponse<Map<String, Object>> response = api.info().blockingFirst();

    assertFalse(response.isOk());
    assertEquals("0300071", response.getCode());
    assertEquals("no such user", response.getMessage());
    assertNotNull(response.getData());
    // Null data is replaced by an empty map, so callers can read the data without a null check.
    assertTrue(response.getData().isEmpty());
  }

  @Test
  public void nullDataWithNullMessageStillBecomesAnswer() {
    server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
        .setBody("{\"code\":\"0300071\",\"message\":null,\"data\":null}"));

    BaseResponse<Map<String, Object>> response = api.info().blockingFirst();

    assertEquals("0300071", response.getCode());
    // The same replacement happens when the message is null as well.
    assertTrue(response.getData().isEmpty());
  }

  @Test
  public void expiredLoginBecomesAppExceptionAndBusEvent() {
    // Subscribed before the request so that the event posted while the 401 is handled is caught.
    TestObserver<RxBusEvent> events = RxBus.getInstance().toObservable(RxBusEvent.class).test();
    server.enqueue(new MockResponse().setResponseCode(401)
        .setHeader("Content-Type", "application/json")
        .setBody("{\"code\":\"1100001\",\"message\":\"token expired\",\"data\":null}"));

    try {
      api.info().blockingFirst();
      fail("a 401 answer must not become data");
    } catch (AppException e) {
      // The exception's code is the HTTP status, not the body's code; the body's code 1100001 goes
      // out in the bus event instead.
      assertEquals("401", e.getCode());
    }
    events.assertValueCount(1);
    assertEquals(2, events.values().get(0).getCode());
    assertEquals("1100001", events.values().get(0).getData());
    // Disposed so the subscription does not carry into other tests on the shared RxBus instance.
    events.dispose();
  }
}
