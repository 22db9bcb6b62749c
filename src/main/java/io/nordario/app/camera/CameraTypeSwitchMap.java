package io.nordario.app.camera;

// Maps CameraType ordinals to the case indices used by switches over CameraType.
public abstract class CameraTypeSwitchMap {
  public static final int[] $SwitchMap$io$nordario$app$camera$CameraType;

  static {
    int[] cases = new int[CameraType.values().length];
    // A missing constant is skipped by swallowing the error, and its slot stays 0, which matches
    // no case.
    try {
      cases[CameraType.OnlyCapture.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[CameraType.Detection.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$io$nordario$app$camera$CameraType = cases;
  }
}
