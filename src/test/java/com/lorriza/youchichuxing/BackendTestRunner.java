/*
 * Starts Backend in the runner's constructor, which runs before Robolectric builds any test's
 * sandbox or the application, and keeps the backend package out of Robolectric's instrumenting
 * class loader.
 */
package com.lorriza.youchichuxing;

import com.lorriza.youchichuxing.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Starts the backend stand-in before Robolectric creates the app, so that ServerApi.HOST points at it,
 * and shares that one stand-in with the tests' sandbox.
 */
public class BackendTestRunner extends RobolectricTestRunner {
    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Backend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Not acquiring the package makes the sandboxed tests load the same Backend classes as the
        // runner, so they see the static state the runner started rather than a new copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.lorriza.youchichuxing.backend")
                .build();
    }
}
