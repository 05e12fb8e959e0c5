package com.solmerix.Solmerix.start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (`./start`): boots the app from its launcher intent and follows the
 * screens it opens. Left out of plain test runs (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @BeforeClass
    public static void startBackend() {
        System.out.println("local backend: " + TestBackend.get().baseUrl());
    }

    @Test
    public void start() throws Exception {
        AppLauncher.launch(10, true);
    }
}
