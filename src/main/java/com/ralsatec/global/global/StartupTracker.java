/*
 * Records which startup steps have finished in a shared map guarded by a lock on that map, and
 * reports whether every step of the enum is done.
 */
package com.ralsatec.global.global;

import java.util.HashMap;

public class StartupTracker {

  public enum StartupStep {
    Start,
    Config;
  }

  public static final HashMap<StartupStep, Boolean> stepStates = new HashMap<>();

  public static boolean isStepDone(StartupStep step) {
    synchronized (stepStates) {
      Boolean value = stepStates.get(step);
      return value != null && value;
    }
  }

  public static void markStepDone(StartupStep step) {
    synchronized (stepStates) {
      stepStates.put(step, true);
    }
  }

  public static boolean areAllStepsDone() {
    synchronized (stepStates) {
      // Walks the enum rather than the map, so a step never marked counts as not done and any
      // newly added constant becomes required.
      for (StartupStep step : StartupStep.values()) {
        Boolean value = stepStates.get(step);
        if (value == null || !value) {
          return false;
        }
      }
    }
    return true;
  }
}
