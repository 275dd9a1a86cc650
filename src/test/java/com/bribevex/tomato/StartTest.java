package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frame.core.base.BaseApp;
import com.frame.core.entity.SysEntity;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;

import lib.net.server.api.ServerApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/** The Application from the manifest starts the app's init and points its backend calls at the setting. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @BeforeClass
  public static void startBackend() throws Exception {
    System.setProperty("app.backend.url", BackendStandIn.start());
  }

  @AfterClass
  public static void stopBackend() {
    BackendStandIn.stop();
    System.clearProperty("app.backend.url");
  }

  @Test
  public void applicationInitReachesTheBackendOfTheSetting() {
    assertEquals(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
    SysEntity.param param = new SysEntity.param();
    param.versionNo = "1.0.0";
    BaseResponse<SysEntity> answer = RetrofitUtil.getInstance().createApi(ServerApi.class).selectParams(param).blockingFirst();
    assertTrue(answer.isOk());
    assertEquals(1, answer.getData().appIcon);
  }
}
