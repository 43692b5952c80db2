/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package clean.storage.booster.memory.master;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "clean.storage.booster.memory.master.permission.C2D_MESSAGE";
  }
}
