/*
 * Handles the camera reporting its frame size. It reorders the two sides to suit the screen
 * orientation and gives them to the fragment's camera view together with the current lens facing.
 * It then applies that camera info and refreshes the detected frame point, reaching the fragment's
 * view model and binding through static accessors.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.camera.CameraLifecycle;
import io.nordario.app.domain.model.document.CameraLensFacing;
import io.nordario.app.library.common.timber.Timber;

public final class FrontBackCameraSetupListener implements CameraLifecycle.OnCameraSetupCompleteListener {
    public final ShootingNormalCameraFrontBackFragment fragment;

    public FrontBackCameraSetupListener(ShootingNormalCameraFrontBackFragment shootingNormalCameraFrontBackFragment) {
        this.fragment = shootingNormalCameraFrontBackFragment;
    }

    @Override
    public final void onUpdateAspectRatio(int width, int height) {
        // Sorting the sides removes any dependence on the order the camera reports them: both
        // (1920, 1080) and (1080, 1920) give min 1080 and max 1920. The log line and the
        // orientation branch below rely on that order.
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        CameraLensFacing lensFacing = ShootingNormalCameraFrontBackFragment.getViewModel(this.fragment).getShootingData().getLensFacing();
        Timber.INSTANCE.d("cameraFacing: " + lensFacing + ", min: " + min + ", max: " + max);
        // In portrait mode the shorter side is passed first
        if (ShootingNormalCameraFrontBackFragment.isPortraitMode(this.fragment)) {
            ShootingNormalCameraFrontBackFragment.getBinding(this.fragment).cameraView.setCameraInfo(min, max, lensFacing);
        } else {
            ShootingNormalCameraFrontBackFragment.getBinding(this.fragment).cameraView.setCameraInfo(max, min, lensFacing);
        }
        ShootingNormalCameraFrontBackFragment.getBinding(this.fragment).cameraView.applyCameraInfo();
        ShootingNormalCameraFrontBackFragment.updateDetectedFramePoint(this.fragment);
    }
}
