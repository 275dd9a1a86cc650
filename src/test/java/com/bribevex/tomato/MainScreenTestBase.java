package com.bribevex.tomato;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserLvEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.backend.BackendStandIn;

/** The setup that the main screen's tests share: the backend stand-in for the class, and ARouter and the user levels for each test. */
public abstract class MainScreenTestBase {

  @BeforeClass
  public static void startBackend() throws Exception {
    System.setProperty("app.backend.url", BackendStandIn.start());
  }

  @AfterClass
  public static void stopBackend() {
    BackendStandIn.stop();
    System.clearProperty("app.backend.url");
  }

  /** ARouter is a process-wide singleton that the JVM's first Application set up: each test's own takes it over. */
  @Before
  public void routeFromThisApplication() {
    ARouter.getInstance().destroy();
    ARouter.init(RuntimeEnvironment.getApplication());
    // the user levels that the splash loads before the main screen (the mall tab figures its prices per level)
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
  }
}
