/*
 * Camera setup callback for the passport shooting fragment. When the camera reports a preview
 * size, it orders the two sides to suit the fragment's orientation and hands them to the
 * fragment's camera view with the back lens. It then applies that camera info and refreshes the
 * fragment's detected frame point last.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

import io.nordario.app.camera.CameraLifecycle;
import io.nordario.app.domain.model.document.CameraLensFacing;
import io.nordario.app.library.common.timber.Timber;

public final class PassportCameraSetupListener implements CameraLifecycle.OnCameraSetupCompleteListener {
    public final ShootingNormalCameraPassportFragment fragment;

    public PassportCameraSetupListener(ShootingNormalCameraPassportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdateAspectRatio(int width, int height) {
        // Sorting the sides means the order the camera reports them does not matter: 1920x1080 and
        // 1080x1920 both give min 1080 and max 1920.
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        CameraLensFacing cameraFacing = CameraLensFacing.LENS_FACING_BACK;
        Timber.INSTANCE.d("cameraFacing: " + cameraFacing + ", min: " + min + ", max: " + max);
        // With those numbers, portrait passes (1080, 1920) and landscape passes (1920, 1080).
        if (ShootingNormalCameraPassportFragment.isPortraitMode(this.fragment)) {
            ShootingNormalCameraPassportFragment.getBinding(this.fragment).cameraView
                    .setCameraInfo(min, max, cameraFacing);
        } else {
            ShootingNormalCameraPassportFragment.getBinding(this.fragment).cameraView
                    .setCameraInfo(max, min, cameraFacing);
        }
        ShootingNormalCameraPassportFragment.getBinding(this.fragment).cameraView.applyCameraInfo();
        ShootingNormalCameraPassportFragment.updateDetectedFramePoint(this.fragment);
    }
}
